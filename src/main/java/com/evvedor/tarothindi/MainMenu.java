/*
 * Runs the app's one screen: a WebView showing a bundled HTML page from assets, with a banner ad,
 * share, quit and restart buttons, and full-screen interstitial ads tied to what the page loads.
 * onCreate wires things in order: the JavaScript bridge is registered before the page is loaded,
 * and the interstitial and its listener exist before the WebViewClient that requests ads is
 * installed. After that come the banner, the buttons and the music player. The client watches
 * resource URLs, and card-file loads request interstitials on a ten-second clock and once after
 * the fifth load. The quit button and the back key show the same exit dialog, and page script can
 * call back through the bridge to switch pages or open the ad activity.
 */
package com.evvedor.tarothindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Timer;

public class MainMenu extends Activity {
	


	    public Button btnShare, btnQuit, btnRestart;
		 public WebView wvMainMenu;
		 public WebAppInterface jsInterface;
		 	 
		 	 
		    /**
		     * Shared by displayInterstitial, which requests ads, and the listener set in onCreate,
		     * which shows them.
		     */
		    private InterstitialAd interstitial;
		 	public AdView adView;
			private int done = 0;
			public Timer myTimer;
			public int cardLoads=0;
			public int c2=0;
			/**
			 * Start of the ten-second window for time-based interstitials; it is set when the
			 * activity object is built, so the first such request waits ten seconds from then.
			 */
			public Date previousTime = new Date();
			/**
			 * Flag that is 0 until the one count-based interstitial has been requested, then 1.
			 */
			public int firstAdvtRequested=0;
			public MediaPlayer mediaPlayer;
			public TextView txtScore;
		 
		 
		 @Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.main);
		        
		        
		        

		         btnShare = findViewById(R.id.btnShare);
		 		jsInterface= new WebAppInterface();

		        wvMainMenu = findViewById(R.id.wvMainMenu);
	 	        // JavaScript must be on, or the page script and the bridge calls below would not
	 	        // run.
	 	        WebSettings webSettings = wvMainMenu.getSettings();
	 	        webSettings.setJavaScriptEnabled(true);
	 	        webSettings.setLightTouchEnabled(true);

	 	       
	 	         // Page script reaches the bridge under the name "Android", for example
	 	         // Android.load_page("x.html"); registering before loadUrl makes it present for
	 	         // the first page.
	 	         wvMainMenu.addJavascriptInterface(jsInterface, "Android");
	 	     wvMainMenu.loadUrl("file:///android_asset/tarot.html");

	 	 interstitial = new InterstitialAd(this);
	 	interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			 interstitial.setAdListener(new AdListener() {
				 // Every completed load comes back here, and the ready ad is shown.
				 public void onAdLoaded() {
					 interstitial.show();
				 }
	          });
			   
			    
			    
			    
		
		        wvMainMenu.setWebViewClient(new WebViewClient() {
		 

		        	@Override
		        	public void onLoadResource(WebView view, String url) {

		        	    // A card text file is being loaded by the page
		        	    if (url.contains("2.txt.2") || url.contains("1.txt.1") )
		        		{

		        		   // Example: if previousTime is 12:00:00, a card load at 12:00:09.9 gives
		        		   // 9 and is skipped, and one at 12:00:10.2 gives 10 and requests an ad.
		        		   if (dateDiff(previousTime, 'S') >= 10)
		        			{
		        			   displayInterstitial();
		        		
		        		        // Resetting here starts a new window, so the next time-based
		        		        // request comes at least ten seconds later.
		        		        previousTime = new Date();

		        			}
		        		   // cardLoads counts card loads up to the first count-based request. Loads 1 to
		        		   // 4 raise it to 4, and load 5 triggers the request and sets firstAdvtRequested.
		        		   // After that, this branch never fires again and cardLoads only grows. This
		        		   // check runs independently of the time check above.
		        		   if(cardLoads>3 && firstAdvtRequested == 0){
		        			   // This can fire in the same callback as the time-based request
		        			   // above, giving two requests for one card load.
		        			   displayInterstitial();
		        		    	cardLoads=0;
		        		    	firstAdvtRequested=1;
		        		    }else
		        		   {
		        		   cardLoads=cardLoads+1; // number of clicks before first advt
		        		   }
		        		  }

		        	
		        	}

		        });

	 	         
	 	        loadAdvt();
				btnShare_Click();
				btnQuit = findViewById(R.id.btnQuit);
				btnQuit_Click();

				btnRestart = findViewById(R.id.btnRestart);
					btnRestart_Click();
				playMusic();
		 }



	    /**
	     * Measures from d1 up to now and truncates by integer division, so 10,999 ms with 'S'
	     * gives 10. Any interval letter other than S, M, H or D returns 0.
	     */
	    public static int dateDiff(Date d1,char interval)
		{
				 //in milliseconds
			long diff = new Date().getTime() - d1.getTime();
				
				if(interval=='S')
			         return (int)(diff / 1000L);
			else if(interval=='M')
					 return (int)(diff / 60000L);
			else if(interval=='D')
			   		 return (int)(diff / 86400000L);
			else if(interval=='H')
		        	 return (int)(diff / 3600000L);
				
			return 0;
		}

			/**
			 * Returns the string saved under "Cric_High_score" in the default preferences, or an
			 * empty string when none was saved.
			 */
			public String recallScore()
			{


				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

				return settings.getString("Cric_High_score", "");
			}

		
		public void btnShare_Click() {
			  btnShare.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                // A plain-text ACTION_SEND intent, so the system lets the user choose
		                // which app shares the line.
		                Intent sendIntent = new Intent();
		     		    sendIntent.setAction(Intent.ACTION_SEND);
		     		   String txt = "I like reading Tarot in Hindi : https://play.google.com/store/apps/details?id=com.evvedor.tarothindi ";
		     			sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
		     		    sendIntent.setType("text/plain");
		     		    startActivity(sendIntent);
		     		   }
		    	});
					
			}// Share button


		public void btnQuit_Click()
		{
	          btnQuit.setOnClickListener(new View.OnClickListener() {
	 	  	    @Override
		  	     public void onClick(View v) 
		  	     {
		  	    	 // Exit stops the music and closes the screen. Cancel has no listener, so it
		  	    	 // only dismisses the dialog. Rate Now opens the store page and then closes
		  	    	 // the screen.
		  	    	 new AlertDialog.Builder(MainMenu.this) 
		  	    	 .setIcon(android.R.drawable.ic_dialog_alert)
		  	    	 .setTitle("Tarot in Hindi")
		  	    	 .setMessage("\u0915\u0943\u092A\u092F\u093E \u0907\u0938 APP \u0915\u094B \u0930\u0947\u091F \u0915\u0930\u0947\u0902. \u0906\u092A\u0915\u0940 \u0930\u0947\u091F\u093F\u0902\u0917 \u0914\u0930 \u0938\u0941\u091D\u093E\u0935 \u0915\u093E \u0939\u092E \u0939\u093E\u0930\u094D\u0926\u093F\u0915 \u0938\u094D\u0935\u093E\u0917\u0924 \u0915\u0930\u0924\u0947 \u0939\u0948.")
		  	    	.setPositiveButton("Exit", new DialogInterface.OnClickListener()
		  	    	 {
		  	    	 public void onClick(DialogInterface dialog, int which) {
		  	    		 //turn off music
		  	    		if(mediaPlayer.isPlaying())
		  	    	 	{
		  	    		mediaPlayer.stop();
		  	    	 	}
		  	    	    // finish leads to onDestroy, which releases the player.
		  	    	    MainMenu.this.finish();

		  	    	 	}})
		  	    		
		  	    	.setNegativeButton("Cancel", null)
		  	    	.setNeutralButton("     Rate Now!     ", new DialogInterface.OnClickListener() {

		  				@Override
		  				public void onClick(DialogInterface dialog, int which) {
		  					rateApplication();
		    	    	 	MainMenu.this.finish();
		  				}
						}) 
		 				.show();
		  	     }

		       	});     		
			

   				
	}

		

		public void btnRestart_Click() {
			  btnRestart.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {	
		            // Returns to the starting page, replacing whatever page the bridge had loaded.
		            wvMainMenu.loadUrl("file:///android_asset/tarot.html");
		     		   }
		    	});
					
			}// End Restart button
		
		public void autoResize()
		{
		      DisplayMetrics displaymetrics = new DisplayMetrics();
		      getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		      // Uses raw pixels, so a 1920-pixel-high display gives the WebView 1870 pixels.
		      int height = displaymetrics.heightPixels - 50;
		      ViewGroup.LayoutParams params = wvMainMenu.getLayoutParams();
		      params.height = height;                
		      wvMainMenu.setLayoutParams(params);	
			}


		   public void displayInterstitial() {


		   // The emulator and the listed device get test ads instead of live ones.
		   AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("898D00B474AC17F274DAE0044F2F5837")
		    .build();
		   
		   
		   
		   interstitial.loadAd(adRequest);
			  // loadAd works asynchronously, so this shows an ad only if an earlier load has
			  // already finished; otherwise the listener shows it when loading completes.
			  if (interstitial.isLoaded())  
				  interstitial.show();
			  
		   }
		
       private void loadAdvt()
  	    {
  	    	// Create the banner AdView and add it to the layout.
  	    	   
  	    	adView = new AdView(this);
  		    adView.setAdSize(AdSize.BANNER);
  		    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

  		    // The banner is appended to the lytAdvt container from the main layout.
  		    LinearLayout layout = findViewById(R.id.lytAdvt);
  		    layout.addView(adView);

  		    // Initiate a generic request.
  		    AdRequest adRequest = new AdRequest.Builder()
  		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
  		    .addTestDevice("898D00B474AC17F274DAE0044F2F5837")
  		    .build();
  		    // Load the adView with the ad request.
  		    adView.loadAd(adRequest);

  	    }
	    	
	   public void rateApplication()
		{
			 Intent intent = new Intent(Intent.ACTION_VIEW);
			 // The market scheme opens the app's details page in the installed store app.
			 intent.setData(Uri.parse("market://details?id=com.evvedor.tarothindi"));
			 startActivity(intent);
			 
		} //End of Rate Now Activity call
 public void OurApps()
  {
	  Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("market://details?id=com.evvedor.tarothindi"));
 	  startActivity(intent);
 	 
 }

		      	@Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) 
		    	{
		    		// Returning true for the back key consumes it, so the screen closes only
		    		// through the dialog's buttons.
		    		boolean result = true;
				      if (keyCode == KeyEvent.KEYCODE_BACK) 
				      {
				    	  new AlertDialog.Builder(MainMenu.this) 
				    	 .setIcon(android.R.drawable.ic_dialog_alert)
				    	 .setTitle("Tarot in Hindi")
				    	 .setMessage("\u0915\u0943\u092A\u092F\u093E \u0907\u0938 APP \u0915\u094B \u0930\u0947\u091F \u0915\u0930\u0947\u0902. \u0906\u092A\u0915\u0940 \u0930\u0947\u091F\u093F\u0902\u0917 \u0914\u0930 \u0938\u0941\u091D\u093E\u0935 \u0915\u093E \u0939\u092E \u0939\u093E\u0930\u094D\u0926\u093F\u0915 \u0938\u094D\u0935\u093E\u0917\u0924 \u0915\u0930\u0924\u0947 \u0939\u0948.")
				    	.setPositiveButton("Exit", new DialogInterface.OnClickListener()
				    	 {
				    	 public void onClick(DialogInterface dialog, int which) {
				    	 //turn off music
				    	if(mediaPlayer.isPlaying())
				    	 	{
				    		mediaPlayer.stop();
				    	 	}
				    	    MainMenu.this.finish();

				    	 	}})
				    	.setNegativeButton("Cancel", null)
				    	.setNeutralButton("     Rate Now!     ", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										rateApplication();
										MainMenu.this.finish();
									}
								
									}) 
	 
										 	.show();   
				      }
				      else
				    	  result = super.onKeyDown(keyCode, event);

				      return result;
				}//End backpress
		     	
		    public void runAdvt()
			{
				// An implicit intent with the action "SelfAdvPage"; it starts whichever activity
				// handles that action.
				Intent i = new Intent("SelfAdvPage");
				startActivity(i);
			}// End Advertisement button
		
		   public void playMusic()
	         {
	         	// create returns a prepared player for the raw resource d. With looping off, it
	         	// plays once each time it is started.
	         	mediaPlayer = MediaPlayer.create(MainMenu.this, R.raw.d);
	         	mediaPlayer.setLooping(false);
	         }

		   @Override
		   protected void onDestroy()
		   {
			   // The player made by playMusic is released with the activity.
			   mediaPlayer.release();
			   super.onDestroy();
		   }
		   public void  display_tost()
		   {
        	   // Uses the application context, so the toast does not depend on this activity's
        	   // window.
        	   Toast.makeText(getApplicationContext(), "Working man!",
        			   Toast.LENGTH_LONG).show();
		   }
	   	  /**
	   	   * Declared as an inner class so its methods can call runOnUiThread and runAdvt and reach
	   	   * wvMainMenu.
	   	   */
	   	  public class WebAppInterface {
	          /**
	          * JavaScript bridge exposed to the page as "Android"
	           */
			 WebAppInterface()
			{
				
			}
		
	           @JavascriptInterface
	           public void load_page(final String toLoad){
	        	   // Bridge calls come on a background thread; the WebView is used on the UI thread.
	        	   runOnUiThread(new Runnable() {
	        		   public void run() {
	        			   wvMainMenu.loadUrl("file:///android_asset/"+toLoad);
	        		   }
	        	   });
	           }
	           
	           @JavascriptInterface
	           public void run_ad(){
	        	   // Page script calls this as Android.run_ad() to open the ad activity.
	        	   runAdvt();
	           }
				
	   }//End of class WebAppInterface
}
