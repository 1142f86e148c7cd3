/*
 * Settings screen built from R.xml.wallpaper_settings whose background color entry opens
 * ColorPickerActivity, passing the currently stored color.
 */
package com.landalin.flowers;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.landalin.activities.WallpaperSettings;

public class settingsactivity extends WallpaperSettings {
  
	public static int COLOR = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		// Both fields are set before super.onCreate so the base onCreate sees them.
		prefResId = R.xml.wallpaper_settings;
		versionName = "2.4.2";
		super.onCreate(icicle);
		
		Preference backColor = findPreference("back_color_value");
		backColor
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent i = new Intent(settingsactivity.this,
								ColorPickerActivity.class);
						
						// Falls back to 0xff000000 when no color has been stored yet.
						int color = prefs.getInt("back_color_value", 0xff000000);
						
						i.putExtra("color", color);
						
						// Start the color picker
						startActivityForResult(i, COLOR);
						
						// Returning false leaves the click unconsumed by this listener.
						return false;

					}

				});
	}
}
