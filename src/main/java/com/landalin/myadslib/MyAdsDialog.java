/*
 * Shows a dialog that promotes one app from the Constants tables, chosen by an index stored in
 * SharedPreferences. The constructor reads the stored index and steps past the entry that matches
 * the running app's own package. onCreate then uses that index to fill the dialog. OK and cancel
 * both advance and save the index, so the next dialog shows the next app; "later" leaves the index
 * as it is.
 */
package com.landalin.myadslib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Custom dialog for ads.three buttons with listeners
 * @param activity - must pass if u call with anonymous constructor. eg: MyAdsDialog(MainActivity.this, "app_prefs")
 */
public class MyAdsDialog extends Dialog implements android.view.View.OnClickListener{
	
	public static final String ADS_SHOW_KEY = "ads_is_showen";
	public static final String ADS_INDEX_KEY = "app_index";
	private Activity activity;
	private Dialog dialog;
	private Button okButton, cancelBtn, laterBtn;
	private ImageView adsIcon;
	private TextView adsTitle, adsDescription;
	int adsIndex;
	SharedPreferences prefs;
	boolean onBackPressed;
	private RelativeLayout adsLayout;
	
	public MyAdsDialog(Activity a, String prefName) {
		super(a);
        activity = a;
        
        // prefName selects the preference file, and the index starts at 0 when nothing has been
        // saved yet.
        prefs = activity.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
		adsIndex = prefs.getInt(ADS_INDEX_KEY, 0);
		// Once the index reaches the length of my_apps, every entry has been passed, so the array
		// lookup below is skipped.
		if(!allShow()){
			Log.e("package= ", activity.getApplicationContext().getPackageName()); 
			// skip the ad for the app the dialog is shown in
			if(activity.getApplicationContext().getPackageName().equalsIgnoreCase(Constants.my_apps[adsIndex])) 
				adsIndex++;
		}
	}
	
	/**
	 * With five apps, this returns true for any index of 5 or more.
	 */
	public boolean allShow(){
		if(adsIndex >= Constants.my_apps.length){
			return true;
		}else 
			return false;
	}
	
	public void setAppToSkip(String packageName){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.windowAnimations = R.style.CustomDialogAnimation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myads_dialog_layout);
        adsLayout = (RelativeLayout) findViewById(R.id.adsLayout);
        // The same index reads four parallel tables: layout_color, my_ads_icon_id, ads_title and
        // ads_description. Each must hold an entry at every position used in my_apps.
        adsLayout.setBackgroundColor(Constants.layout_color[adsIndex]);
        okButton = (Button) findViewById(R.id.butOk);
        okButton.setOnClickListener(this);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
        laterBtn = (Button) findViewById(R.id.laterBtn);
        laterBtn.setOnClickListener(this);
        adsTitle = (TextView) findViewById(R.id.adsTitle);
        String[] titles = activity.getResources().getStringArray(R.array.ads_title);
        adsTitle.setText(titles[adsIndex]);
        adsDescription = (TextView) findViewById(R.id.adsDescription);
        String[] descriptions = activity.getResources().getStringArray(R.array.ads_description);
        adsDescription.setText(descriptions[adsIndex]);
        adsIcon = (ImageView) findViewById(R.id.adsIcon);
        adsIcon.setImageResource(Constants.my_ads_icon_id[adsIndex]);
	}

	/**
	 * Back does not close the dialog. It shows it again and sets a flag so that the next button
	 * press also finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		show();
		onBackPressed = true;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing once every app has been passed, which also keeps the my_apps lookup
		// below in range.
		if(adsIndex>=Constants.my_apps.length) return;
		
		int id = v.getId();
		if (id == R.id.butOk) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(Constants.GOOGLE_MARKET_LINK +  Constants.my_apps[adsIndex]));
			// The market link is built from the current index before the index is advanced and
			// saved, so the next dialog starts at the following app.
			adsIndex++;
			prefs.edit().putBoolean(ADS_SHOW_KEY, true).commit();
			prefs.edit().putInt(ADS_INDEX_KEY, adsIndex).commit();
			activity.startActivity(i);
			dismiss();
			if(onBackPressed) activity.finish();
		} else if (id == R.id.cancelBtn) {
			adsIndex++;
			prefs.edit().putBoolean(ADS_SHOW_KEY, true).commit();
			prefs.edit().putInt(ADS_INDEX_KEY, adsIndex).commit();
			dismiss();
			if(onBackPressed) activity.finish();
		} else if (id == R.id.laterBtn) {
			dismiss();
			if(onBackPressed) activity.finish();
		}
		dismiss();
		if(onBackPressed) activity.finish();
	}
}
