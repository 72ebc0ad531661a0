package com.evvedor.tarothindi;

import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as its host does and prints the start screen: mvn -B -q test -Dtest=StartMainMenu */
@RunWith(RobolectricTestRunner.class)
public class StartMainMenu {
	@Test
	public void start() {
		// Stands for a device that can play the sound R.raw.d.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		MainMenu activity = Robolectric.buildActivity(MainMenu.class).create().start().resume().get();
		LinearLayout lytAdvt = activity.findViewById(R.id.lytAdvt);
		System.out.println("Title:   " + activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()));
		System.out.println("Page:    " + shadowOf(activity.wvMainMenu).getLastLoadedUrl());
		System.out.println("Buttons: " + activity.btnShare.getText() + " | " + activity.btnRestart.getText() + " | " + activity.btnQuit.getText());
		System.out.println("Banner:  " + lytAdvt.getChildAt(0).getClass().getName() + " in lytAdvt");
	}
}
