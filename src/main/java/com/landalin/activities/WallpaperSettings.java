/*
 * Hosts the wallpaper's preference screen together with an ad layout, an upgrade-or-offers button
 * and three social share buttons. Preferences are loaded from the resource id in prefResId into
 * the wallpaper_settings file, which the class also reads and writes directly through prefs. A
 * lock_screen switch is kept in step with the screen_lock preference. On API 23 and up, turning it
 * on needs the overlay permission: testPermission checks it at creation and on clicks, and
 * onActivityResult settles it again when the overlay request code comes back. Button clicks are
 * routed by view id to a store page, OfferWallActivity, a share chooser, a Facebook app or a tweet
 * URL.
 */
package com.landalin.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.landalin.advert.Advert;
import com.landalin.wallpapersutils.Dialogs;
import com.landalin.lockscreenlib.utils.MPermission;

import java.util.List;

public class WallpaperSettings extends PreferenceActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener{
	public Advert adverts;
	/**
	 * Preferences XML id passed to addPreferencesFromResource in onCreate. It is 0 unless assigned
	 * before onCreate reaches that call.
	 */
	protected int prefResId;
	private WallpaperSettings _self = null;
    boolean isProVersion;
	/**
	 * Opened on the same wallpaper_settings file the PreferenceManager uses, so values written
	 * here and by the preference widgets share storage.
	 */
	public SharedPreferences prefs = null; 
	Boolean myAdsClick;
	/**
	 * 180000 ms is three minutes.
	 */
	final long videoShowPeriod = 180000L;
    long prevShowTime, currentTime;
    Intent intent;
	String adsNetwork;
	public String versionName;
	Button proButton, fbButton, twitButton, shareButton, vkButton;
	WebView banner;
	SwitchPreference lockScreen;
	
	/**
	 * Acts only on API 23 and up, because the whole if-else chain hangs off the version check.
	 * Without overlay permission it shows the permission dialog and resets the switch to the
	 * stored value; otherwise it stores the switch state as screen_lock.
	 */
	public void testPermission(){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) 
		    if (!Settings.canDrawOverlays(this)) {					
				Dialogs.permissionsDialog(this, getString(R.string.dialog_permissions_title), getString(R.string.dialog_permissions_message));	
				lockScreen.setChecked(prefs.getBoolean("screen_lock", false)); // false, if test permission canceled
			}else if(lockScreen.isChecked()){
				prefs.edit().putBoolean("screen_lock", true).commit();
				
			}else if(!lockScreen.isChecked()){
				prefs.edit().putBoolean("screen_lock", false).commit();
				
			}
	}
	
	/**
	 * Handles only the lock_screen preference. The switch has already toggled when this listener
	 * runs, so isChecked is its new state.
	 */
	Preference.OnPreferenceClickListener clickListener=new Preference.OnPreferenceClickListener() {
    	public boolean onPreferenceClick(Preference preference){
    		
    		if (preference.getKey().equalsIgnoreCase("lock_screen")) {
    			Log.e("lockScreen= ", Boolean.toString(lockScreen.isChecked()));
				// Turning the switch on goes through the overlay check on API 23+, while older
				// versions store true at once. Turning it off is always stored.
				if (lockScreen.isChecked() ){
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
	    				testPermission();
	    			}else{
	    				prefs.edit().putBoolean("screen_lock", true).commit();
	    			}
				}else{
					prefs.edit().putBoolean("screen_lock", false).commit();
				}
			}
    		// Returning true marks the click as handled.
    		return true;
    	}
    };
	
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Points the preference widgets at wallpaper_settings before the XML is inflated, so they
        // share a file with prefs below.
        getPreferenceManager().setSharedPreferencesName("wallpaper_settings");
        addPreferencesFromResource(prefResId);
        // Registered here and unregistered in onDestroy.
        getPreferenceManager().getSharedPreferences()
        .registerOnSharedPreferenceChangeListener(this);        
        prefs = getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
        // Defaults to 0 when the key has never been written.
        prevShowTime = prefs.getLong("prev_show_time", 0);
        // Advert init
        adverts = new Advert(this, null);
   	 	// As on the menu screen, only admob or startapp set a content view, and the button lookups
   	 	// below depend on it.
   	 	if (getString(R.string.ad_network).equals("admob")) {
   		 	setContentView(R.layout.main_admob);
   		 	adverts.initAdmobInterstitial(getString(R.string.app_id), 
   				 getString(R.string.inter_id));
   		 	adverts.initAdMobBanner(R.id.adView);
   		 	adverts.show(Advert.ADMOB);
	   	 } else if(getString(R.string.ad_network).equals("startapp")){
	   		 adverts.initStartApp(getString(R.string.start_app_id));
	   		 setContentView(R.layout.main_startapp);
	   	 }
        proButton = (Button) findViewById(R.id.proButton);
		proButton.setClickable(true);
		proButton.setOnClickListener(this);
		// Boolean.parseBoolean counts only the text true, in any letter case, as true.
		isProVersion = Boolean.parseBoolean(getResources().getString(R.string.is_pro_version));
		if (isProVersion)
			proButton.setText(R.string.pro_button);
		else
			proButton.setText(R.string.free_app);
		
		fbButton = (Button)findViewById(R.id.fbButton);
		fbButton.setClickable(true);
        fbButton.setOnClickListener(this);
        
        twitButton = (Button)findViewById(R.id.twitButton);
		twitButton.setClickable(true);
        twitButton.setOnClickListener(this);
        
        shareButton = (Button)findViewById(R.id.shareButton);
		shareButton.setClickable(true);
       shareButton.setOnClickListener(this);        
	               
       // The loaded XML must contain a SwitchPreference keyed lock_screen. Below API 23 a missing
       // screen_lock starts the switch on without storing it, and a stored value is shown as is.
       lockScreen = (SwitchPreference)findPreference("lock_screen");
       lockScreen.setOnPreferenceClickListener(clickListener);
       // Lock Screen Init
       if(!prefs.contains("screen_lock")&&(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)){
       	// With no stored choice on API 23+, the switch starts on if overlays are allowed.
       	// Otherwise testPermission shows the dialog and, since screen_lock is absent, resets the
       	// switch to false.
       	if (Settings.canDrawOverlays(this)){
       	 lockScreen.setChecked(true);
       	} else {
       		testPermission();
       	}
       } else if(!prefs.contains("screen_lock"))
       		lockScreen.setChecked(true);
       else	
					lockScreen.setChecked(prefs.getBoolean("screen_lock", false));

    }
    
	
	public void onBackPressed() {
			super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the listener added in onCreate before teardown.
		getPreferenceManager().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);		
		super.onDestroy();
	}
	
	public void onResume() {
		super.onResume();		
	}
	
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
			String key) {
		
	}		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on API 23+ and for MPermission's overlay request code. Both screen_lock and
		// the switch follow whether overlays are now allowed, so a denied permission gives false
		// in both.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		if(requestCode == MPermission.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE)
			if (!Settings.canDrawOverlays(this)) {					
				prefs.edit().putBoolean("screen_lock", false).commit();
				lockScreen.setChecked(false);
			}			
			else {       
				prefs.edit().putBoolean("screen_lock", true).commit();
				lockScreen.setChecked(true);
			}
	}		
	
	/**
	 * Each branch builds and starts its own local intent.
	 */
	public void onClick(View v) {
		intent = new Intent(Intent.ACTION_VIEW);
		if (v.getId() == proButton.getId()) {
			// Pro builds open the store page of the app named by pro_app_name; free builds open
			// OfferWallActivity.
			if (isProVersion) {
    			Intent intent = new Intent(Intent.ACTION_VIEW);
    			intent.setData(Uri.parse("market://details?id="+getResources().getString(R.string.pro_app_name)));
    			startActivity(intent);
			} else {
       		 		Intent intent = new Intent(WallpaperSettings.this, OfferWallActivity.class);
    				startActivity(intent);      			
			}
		} else if(v.getId() == shareButton.getId()){
			 Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    	shareIntent.setType("text/plain");
		    	// The shared text is share_message followed by the market details prefix and
		    	// pack_name.
		    	String mString = getResources().getString(R.string.share_message) + 
		    			"market://details?id=" + getResources().getString(R.string.pack_name);
		    	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
		    			getResources().getString(R.string.wallpaper_name));
		    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mString);
		    	startActivity(Intent.createChooser(shareIntent, "Share via"));
		} else if(v.getId() == fbButton.getId()) {
	          Intent intent = new Intent(Intent.ACTION_SEND);
	          intent.setType("text/plain");
	          intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="
	        			+ getResources().getString(R.string.pack_name));
	          // The first handler whose activity class name contains facebook gets the explicit
	          // component and new-task flags. With no match nothing starts.
	          List<ResolveInfo> activityList = v.getContext().getPackageManager().queryIntentActivities(intent, 0);
	           for(final ResolveInfo app : activityList) {
	        	   if(app.activityInfo.name.contains("facebook")){
	                   final ActivityInfo activity = app.activityInfo;
	                   final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	                   intent.addCategory(Intent.CATEGORY_LAUNCHER);
	                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	                   intent.setComponent(name);
	                   v.getContext().startActivity(intent);
	                   break;
	               }
	           }
	  		
	    } else if(v.getId() == twitButton.getId()){
	    	postToTwitter();
	    } 
	}
	
	/**
	 * Same tweet flow as the menu screen: the text is twit_message plus the web store link for
	 * pack_name, the url parameter is empty, and the last handler package starting with
	 * com.twitter becomes the target.
	 */
	private void postToTwitter(){
    	String mString = getResources().getString(R.string.twit_message) +
    			"http://play.google.com/store/apps/details?id=" +  
    			getResources().getString(R.string.pack_name);
        String tweetUrl =  String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
            mString,"");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
        // Narrow down to official Twitter app, if available:
        List<ResolveInfo> matches = this.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                intent.setPackage(info.activityInfo.packageName);
            }
        }
                  
        this.startActivity(intent);
    }
	
}
