/*
 * Runs the menu screen of a live wallpaper app. It sets up an ad layout, wires eight buttons to
 * one click handler, and starts a background download of a list of lines from a URL held in
 * resources. The click handler turns each button into an intent: apply the wallpaper, open
 * settings, a store search, email, share, post to Facebook or Twitter, or close the screen.
 * getSetWallpaperIntent is called both at creation, to hand the Advert helper an intent, and when
 * the set button is pressed. When the download finishes, its first line goes to AppsActivity
 * unless an activity result has arrived first and set the shared isMyAdsClicked flag.
 */
package com.landalin.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landalin.advert.Advert;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WallpaperMenuActivity extends Activity implements View.OnClickListener {
	Button setButton, settingsButton, exitButton, contactButton, landalinButton;
	ImageButton fbButton, twitButton, shareButton;
	/**
	 * Lines read by BackTask from the remote list. This stays null until a download opens its
	 * input stream, and only the first entry is used.
	 */
	List<String> links;
	private static String LOG_TAG = "EXAMPLE";
	String landalinPage, marketLink, siteLink, myPackName, myAppName;
	LinearLayout layout_2;
	/**
	 * Set by onActivityResult. Once it is true, BackTask's completion no longer starts
	 * AppsActivity.
	 */
	public boolean isMyAdsClicked;
	public Advert adverts;
	/**
	 * Activity class the settings button opens. Nothing in this class assigns it, so it has to be
	 * set before that button is pressed.
	 */
	public Class<?> currentSettingsClass;
	ProgressDialog pd;
	
    public Intent getSetWallpaperIntent(){
    	
		Intent intent = new Intent();	
		String mString = "";
		// API 16 and up can target one wallpaper service directly. The component is built from the
		// pack_name and class_name strings, so those must name the wallpaper's package and service
		// class.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
			String packNameWP = getResources().getString(R.string.pack_name);
			String packClassNameWP = getResources().getString(R.string.class_name);
			intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",  
				new ComponentName(packNameWP,packClassNameWP));
		}else{
			// Older systems only offer the general chooser, so a long toast tells the user which
			// wallpaper to pick.
			mString = getResources().getString(R.string.choose_message) + getResources().getString(R.string.wallpaper_name);
			Toast mToast = Toast.makeText(this, 
					mString,
					Toast.LENGTH_LONG);
			mToast.show();
        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
}
     return intent;
		
     }
     
     public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
    	 myPackName = getString(R.string.pack_name);
    	 myAppName = getString(R.string.wallpaper_name);
    	 // The wallpaper intent is built once here and handed to Advert. On systems before API 16
    	 // this call already shows the chooser toast at startup.
    	 adverts = new Advert(this, getSetWallpaperIntent());
    	 // ad_network is expected to be exactly admob or startapp. Any other value sets no content
    	 // view, and the findViewById lookups below depend on one.
    	 if (getString(R.string.ad_network).equals("admob")) {
    		 // The layout is set before initAdMobBanner, which receives the id of a view in this
    		 // layout.
    		 setContentView(R.layout.menu_admob);
    		 adverts.initAdmobInterstitial(getString(R.string.app_id), 
    				 getString(R.string.inter_id));
    		 adverts.initAdMobBanner(R.id.adView);
    		 adverts.show(Advert.ADMOB);
    	 } else if(getString(R.string.ad_network).equals("startapp")){
    		 adverts.initStartApp(getString(R.string.start_app_id));
    		 setContentView(R.layout.menu_startapp);
    	 }

    	 landalinPage = "market://search?q=pub:ExampleStudio";
    	 // marketLink and siteLink are prefixes. The share and post texts append myPackName to
    	 // them to point at this app's store page.
    	 marketLink = "market://details?id=";
    	 siteLink = "http://play.google.com/store/apps/details?id=";
    	 landalinButton = (Button) findViewById(R.id.landalinButton);
    	 landalinButton.setClickable(true);
    	 landalinButton.setOnClickListener(this);

    	 setButton = (Button) findViewById(R.id.setButton);
    	 setButton.setClickable(true);
    	 setButton.setOnClickListener(this);

    	 settingsButton = (Button) findViewById(R.id.settingsButton);
    	 settingsButton.setClickable(true);
    	 settingsButton.setOnClickListener(this);

    	 contactButton = (Button) findViewById(R.id.contactButton);
    	 contactButton.setClickable(true);
    	 contactButton.setOnClickListener(this);

    	 exitButton = (Button) findViewById(R.id.exitButton);
    	 exitButton.setClickable(true);
    	 exitButton.setOnClickListener(this);
    	 
    	 fbButton = (ImageButton) findViewById(R.id.fbButton);
    	 fbButton.setClickable(true);
    	 fbButton.setOnClickListener(this);
    	 
    	 twitButton = (ImageButton) findViewById(R.id.twitButton);
    	 twitButton.setClickable(true);
    	 twitButton.setOnClickListener(this);
    	 
    	 shareButton = (ImageButton) findViewById(R.id.shareButton);
    	 shareButton.setClickable(true);
    	 shareButton.setOnClickListener(this);

    	 // Runs the list download off the main thread, with the URL taken from the my_ads_links
    	 // string.
    	 new BackTask().execute(getString(R.string.my_ads_links));
     }

     public void onBackPressed() {
    	  super.onBackPressed();
     }
     
     @Override
 	protected void onResume() {
 		super.onResume();
 	}
 	
 	@Override
 	protected void onPause() {
 		super.onPause();
 	}
 	
 	@Override
 	protected void onDestroy() {
 		super.onDestroy();
 	}
 	
 	@Override
 	public void onStart() {
 		super.onStart();
 	}
 	
 	@Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		super.onActivityResult(requestCode, resultCode, data);
 		// Any returning result, whatever its request or result code, marks the ads as clicked, so
 		// a later BackTask completion skips AppsActivity.
 		isMyAdsClicked = true;
 	}
 	
 	/**
 	 * Starts the intent; a missing handler becomes a long toast instead of a crash, with the
 	 * message taken from the advert library's resources.
 	 */
 	public void tryStartActivity(final Intent mIntent) {
		try {
			startActivity(mIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast mToast = Toast.makeText(this, getResources().getString(com.landalin.advert.R.string.activity_not_found),
					Toast.LENGTH_LONG);
			mToast.show();
		}
	}
     
     public void onClick(View v) {
    	 // Compares the clicked view's id with each button's id in turn, and only the first
    	 // matching branch runs.
    	 if (v.getId() == landalinButton.getId()) {
    		 Intent intent = new Intent(Intent.ACTION_VIEW);
    		 intent.setData(Uri.parse(landalinPage));
    		 tryStartActivity(intent);
    	 } else if(v.getId() == setButton.getId()){
    		 tryStartActivity(getSetWallpaperIntent());
    		 
    	 }else if(v.getId() == settingsButton.getId()){
    		 Intent intent = new Intent(this, currentSettingsClass);
    		 tryStartActivity(intent);
    		 
    	 }else if(v.getId() == contactButton.getId()){
    		 // Opens a chooser for a plain-text message with the app name as subject, an empty
    		 // body and one fixed recipient.
    		 Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    		 shareIntent.setType("text/plain");
    		 shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, myAppName);
    		 shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
    		 shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
    		 startActivity(Intent.createChooser(shareIntent, "Share via"));
    		 
    	 } else if(v.getId() == shareButton.getId()){
    		 Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The shared text is share_message followed by the market details prefix and
				// myPackName.
				String mString = getResources().getString(R.string.share_message) + marketLink + myPackName;
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, myAppName);
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mString);
				startActivity(Intent.createChooser(shareIntent, "Share via"));			
    		 
    	 } else if(v.getId() == exitButton.getId()){
    		 finish();
    	 } else if (v.getId() == fbButton.getId()) {
 			// Shares the web store link only through a Facebook app. The plain-text send handlers
 			// are scanned, and the first one whose activity class name contains facebook is
 			// targeted. If none matches, the click does nothing.
 			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
 			shareIntent.setType("text/plain");
 			shareIntent.putExtra(Intent.EXTRA_TEXT, siteLink+myPackName);
 			PackageManager pm = v.getContext().getPackageManager();
 		    List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
 		    // Launch the first Facebook activity that can handle the share, if any
 		    for (ResolveInfo app : activityList) {
 		        if (app.activityInfo.name.contains("facebook")) {
 		            ActivityInfo activity = app.activityInfo;
 		            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
 		            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
 		            // With the component set explicitly the intent skips resolution, and the
 		            // new-task flags start the activity in its own task.
 		            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
 		            shareIntent.setComponent(name);
 		            v.getContext().startActivity(shareIntent);
 		            break;
 		        }
 		    }
 		} else if(v.getId() == twitButton.getId()){
 			postToTwitter();
 		}
     }
    
    /**
     * Builds a web tweet URL whose text is twit_message plus the store link for myPackName, leaves
     * the url parameter empty, and opens it with ACTION_VIEW.
     */
    private void postToTwitter(){
    	String mString = getResources().getString(R.string.twit_message) + siteLink + myPackName;
        String tweetUrl =  String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
            mString,"");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
        // Narrow down to official Twitter app, if available:
        List<ResolveInfo> matches = this.getPackageManager().queryIntentActivities(intent, 0);
        // Each handler whose package starts with com.twitter overwrites the target package, so the
        // last such match wins. With none, any viewer of the URL can open it.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                intent.setPackage(info.activityInfo.packageName);
            }
        }         
        this.startActivity(intent);
    }
     
     /**
      * Downloads the remote list on a background thread, then opens AppsActivity with its first
      * line back on the main thread.
      */
     private class BackTask extends AsyncTask<String, Integer, Void> {
         
         @Override
         protected void onPreExecute() {
            super.onPreExecute();
         }

         @Override
         protected Void doInBackground(String... params) {
            try {
               
                  URL url = new URL(params[0]);
                  HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                  // Connect timeout is 20 * 1000 = 20000 ms.
                  con.setConnectTimeout(20 * 1000);
                  InputStream is = con.getInputStream();
                  BufferedReader br = new BufferedReader(new InputStreamReader(
                        is));
                  // The list is created only after the stream opens. A failed connection leaves
                  // links unchanged, and a failure mid-read leaves the lines read so far.
                  links = new ArrayList<String>();
                  String input = null;
                  while ((input = br.readLine()) != null) {
                     links.add(input);

                  }
                  br.close();
                  return null;
               }
             catch (Exception e) {
               
               // The failure is printed and swallowed. doInBackground still returns null, so
               // onPostExecute runs anyway.
               e.printStackTrace();
               if (pd != null) {
                  pd.dismiss();
               }
            }
            return null;
         }

         @Override
         protected void onPostExecute(Void result) {
            if (pd != null) {
               pd.dismiss();
            }
            // AppsActivity is started only when no activity result has come back and at least one
            // line was read. It gets the first line as the my_ads_link extra.
            if (!isMyAdsClicked){
            	if(links != null && !links.isEmpty()){
            		Intent i = new Intent(WallpaperMenuActivity.this,
                            AppsActivity.class);
                     i.putExtra("my_ads_link", links.get(0));
                     startActivity(i);
            	}
            }
 		}

     }
}
