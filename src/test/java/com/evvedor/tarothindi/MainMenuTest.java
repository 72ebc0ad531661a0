/*
 * Robolectric tests for the MainMenu activity, which setUp rebuilds through create, start and
 * resume before each test, so no state carries over between tests. Each test acts through the
 * activity's buttons, JavaScript bridge, WebViewClient, key events or quit dialog. It then reads
 * results back through shadows: the web view's last loaded URL, the next started intent, the
 * latest dialog or toast. Work posted to the main looper only runs when idle() is called, so tests
 * that check such work call it first.
 */
package com.evvedor.tarothindi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Date;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Asset URL the web view shows after start and after a restart; the URL tests compare
	 * lastUrl() against it.
	 */
	private static final String START = "file:///android_asset/tarot.html";
	private MainMenu activity;

	@Before
	public void setUp() {
		// Stands for a device that can play the sound R.raw.d.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// Running the lifecycle up to resume means the start page is already requested and the
		// media player exists before any test body runs.
		activity = Robolectric.buildActivity(MainMenu.class).create().start().resume().get();
	}

	/**
	 * Only loads that have already run are seen here; a load posted to the main looper shows up
	 * after idle().
	 */
	private String lastUrl() {
		return shadowOf(activity.wvMainMenu).getLastLoadedUrl();
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Runs all tasks queued on the main looper, so posted work such as dialog click handlers
	 * finishes before the next assertion.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getLatestDialog returns the most recently created dialog, so the quit click must come right
	 * before it; the assertion proves the dialog was actually shown.
	 */
	private AlertDialog quitDialog() {
		activity.btnQuit.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * which is one of the DialogInterface BUTTON_ constants; idling afterwards lets the handler's
	 * effects, such as finishing, take place.
	 */
	private void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/**
	 * Calls the client's onLoadResource directly, as the web view would when fetching a resource,
	 * so the card counting and time gate run without a real page load.
	 */
	private void loadResource(String url) {
		WebViewClient client = shadowOf(activity.wvMainMenu).getWebViewClient();
		client.onLoadResource(activity.wvMainMenu, url);
	}

	private String asset(String name) throws Exception {
		try (InputStream in = activity.getAssets().open(name)) {
			// The "\\A" delimiter makes the whole stream one token, so next() returns the full
			// file; an empty asset would make next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void startShowsPageBannerAndPreparedSound() {
		assertEquals(START, lastUrl());
		assertTrue(activity.wvMainMenu.getSettings().getJavaScriptEnabled());
		assertSame(activity.jsInterface, shadowOf(activity.wvMainMenu).getJavascriptInterface("Android"));
		LinearLayout lytAdvt = activity.findViewById(R.id.lytAdvt);
		assertSame(activity.adView, lytAdvt.getChildAt(0));
		assertNotNull(activity.mediaPlayer);
		assertFalse(activity.mediaPlayer.isPlaying());
		activity.displayInterstitial(); // the interstitial is set up; the stand-in never fills
	}

	@Test
	public void shareSendsText() {
		activity.btnShare.performClick();
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.evvedor.tarothindi"));
	}

	@Test
	public void quitExitStopsSoundAndFinishes() {
		activity.mediaPlayer.start();
		press(quitDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.mediaPlayer.isPlaying());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitCancelOnlyClosesDialog() {
		AlertDialog dialog = quitDialog();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void quitRateNowOpensMarketAndFinishes() {
		press(quitDialog(), DialogInterface.BUTTON_NEUTRAL);
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.evvedor.tarothindi", intent.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOpensQuitDialogOtherKeysDoNot() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restartReloadsStartPage() throws Exception {
		// The page calls the bridge on a background thread; the load is left to the UI thread.
		Thread bridge = new Thread(() -> activity.jsInterface.load_page("2.txt.2"));
		bridge.start();
		bridge.join();
		// The bridge call has returned, but the start page is still the last URL, because the load
		// only runs once the main looper is idled.
		assertEquals(START, lastUrl());
		idle();
		assertEquals("file:///android_asset/2.txt.2", lastUrl());
		activity.btnRestart.performClick();
		assertEquals(START, lastUrl());
	}

	@Test
	public void pageCardsOpenThroughBridgeFromAssets() throws Exception {
		String page = asset("tarot.html");
		assertTrue(page.contains("Android.run_ad()"));
		for (String card : new String[] {"1.txt.1", "2.txt.2"}) {
			assertTrue(page.contains("Android.load_page('" + card + "')"));
			assertFalse(asset(card).trim().isEmpty());
		}
	}

	@Test
	public void runAdStartsSelfAdvPage() {
		activity.jsInterface.run_ad();
		assertEquals("SelfAdvPage", nextStarted().getAction());
	}

	@Test
	public void cardLoadsCountToFirstInterstitial() {
		// Four loads of 1.txt.1 count cardLoads up to 4 with no interstitial requested. The fifth
		// load resets the count to 0 and sets firstAdvtRequested to 1. Two more loads then count
		// to 2 without raising it again.
		for (int i = 1; i <= 4; i++) {
			loadResource("file:///android_asset/1.txt.1");
			assertEquals(i, activity.cardLoads);
			assertEquals(0, activity.firstAdvtRequested);
		}
		loadResource("file:///android_asset/2.txt.2");
		assertEquals(0, activity.cardLoads);
		assertEquals(1, activity.firstAdvtRequested);
		loadResource("file:///android_asset/2.txt.2");
		loadResource("file:///android_asset/2.txt.2");
		assertEquals(2, activity.cardLoads);
		assertEquals(1, activity.firstAdvtRequested);
	}

	@Test
	public void cardLoadResetsTimeGateOnlyAfterTenSeconds() {
		// A time 5 s old lies inside the ten-second window, so the same Date object stays. At 11 s
		// old it is replaced by a current time, so fewer than 10 seconds have passed since it.
		Date recent = new Date(System.currentTimeMillis() - 5000);
		activity.previousTime = recent;
		loadResource("file:///android_asset/1.txt.1");
		assertSame(recent, activity.previousTime);
		activity.previousTime = new Date(System.currentTimeMillis() - 11000);
		loadResource("file:///android_asset/1.txt.1");
		assertTrue(MainMenu.dateDiff(activity.previousTime, 'S') < 10);
	}

	@Test
	public void otherResourceChangesNothing() {
		Date old = new Date(System.currentTimeMillis() - 11000);
		activity.previousTime = old;
		// tarot.html is not a card page, so even an 11 s old time is kept and cardLoads stays 0.
		loadResource("file:///android_asset/tarot.html");
		assertSame(old, activity.previousTime);
		assertEquals(0, activity.cardLoads);
	}

	@Test
	public void ourAppsOpensMarket() {
		activity.OurApps();
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.evvedor.tarothindi", intent.getDataString());
	}

	@Test
	public void recallScoreReadsStoredScore() {
		// Before anything is stored under "Cric_High_score", the method returns an empty string.
		assertEquals("", activity.recallScore());
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("Cric_High_score", "42").commit();
		assertEquals("42", activity.recallScore());
	}

	@Test
	public void dateDiffCountsWholeUnits() {
		// 51 h 4 min 5 s ago is 183,845,000 ms. Whole units are 183,845 seconds, 3,064 minutes
		// (the 5 s are dropped), 51 hours and 2 days; an unknown unit such as 'X' gives 0.
		long ago = ((2 * 24 + 3) * 60 + 4) * 60000L + 5000L;
		Date d = new Date(System.currentTimeMillis() - ago);
		assertEquals(ago / 1000, MainMenu.dateDiff(d, 'S'));
		assertEquals(2 * 24 * 60 + 3 * 60 + 4, MainMenu.dateDiff(d, 'M'));
		assertEquals(51, MainMenu.dateDiff(d, 'H'));
		assertEquals(2, MainMenu.dateDiff(d, 'D'));
		assertEquals(0, MainMenu.dateDiff(d, 'X'));
	}

	@Test
	public void autoResizeFitsScreenLessFifty() {
		// The web view height is expected to be the screen height in pixels minus 50.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		activity.autoResize();
		assertEquals(metrics.heightPixels - 50, activity.wvMainMenu.getLayoutParams().height);
	}

	@Test
	public void displayTostShowsLongToast() {
		activity.display_tost();
		assertEquals("Working man!", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
