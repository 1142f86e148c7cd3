package com.landalin.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppsActivity extends Activity {
	String myAdsBannerLink, myAdsAppLink;
	ImageView banner;
	ProgressDialog pd;
	RelativeLayout layout_2;
	ImageButton noButton;
	final Activity act = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myAdsBannerLink = getString(R.string.my_ads_banner1);
		// The starting intent must carry extras with "my_ads_link", since getExtras returns null
		// when there are none.
		myAdsAppLink = getIntent().getExtras().getString("my_ads_link");

		Window window = getWindow();

		// requestWindowFeature must come before setContentView; Android throws if the content is
		// already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.topapps);

		// The task starts before banner is looked up. onPostExecute runs on the UI thread only
		// after onCreate returns, so banner is set by then.
		new BackTask().execute(myAdsBannerLink);

		banner = (ImageView) findViewById(R.id.myAdsBanner);
		banner.setClickable(true);
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences wallpaperPrefs = getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
				// commit writes synchronously, so the flag is stored before the activity finishes.
				wallpaperPrefs.edit().putBoolean("is_my_ads_clicked", true).commit();
				Intent intent = new Intent();
				intent.setData(Uri.parse(myAdsAppLink));
				startActivity(intent);
				finish();
			}
		});

		noButton = (ImageButton) findViewById(R.id.noButton);
		noButton.setClickable(true);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Task to download advertisement banner from the appropriate link
	 * 
	 */
	private class BackTask extends AsyncTask<String, Integer, Drawable> {

		/**
		 * Before method call create and show some progress dialog
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Create a new progress dialog
			pd = new ProgressDialog(AppsActivity.this);

			// Set the progress dialog title and message
			pd.setTitle("Reading the text file");
			pd.setMessage("Please wait.");
			// Set the progress dialog cancelable
			pd.setCancelable(true);
			pd.setIndeterminate(false);
			// Show the progress dialog

			pd.show();
		}

		/**
		 * Download advertisement image method
		 */
		@Override
		protected Drawable doInBackground(String... urls) {
			// Only the first URL is used.
			return downloadImage(urls[0]);
		}

		/**
		 * After downloading the banner - dismiss the progress
		 * dialog and show the banner
		 */
		@Override
		protected void onPostExecute(Drawable result) {

			// Dismiss the progress dialog
			if (pd != null) {
				pd.dismiss();
			}

			// Show the banner
			banner.setBackground(result);
		}

		private Drawable downloadImage(String _url) {
			// Open a stream from the URL
			InputStream in;
			BufferedInputStream buf;
			BitmapDrawable back;

			try {
				URL url = new URL(_url);
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				// 40000 ms is a 40 second connect timeout.
				con.setConnectTimeout(40000);
				in = con.getInputStream();
				buf = new BufferedInputStream(in);
				Bitmap bMap = BitmapFactory.decodeStream(buf);
				if (in != null) {
					in.close();
				}
				if (buf != null) {
					buf.close();
				}

				back = new BitmapDrawable(getResources(), bMap);

			} catch (Exception e) {
				// Any failure, such as a bad URL or a network error, is logged and yields null.
				Log.e("Error reading file", e.toString());
				return null;
			}
			return back;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * A screen left before the banner arrives closes its progress dialog here, so the dialog's
	 * window goes with the activity.
	 */
	@Override
	protected void onDestroy() {
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}

}
