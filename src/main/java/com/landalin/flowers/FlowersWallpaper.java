package com.landalin.flowers;

import com.landalin.bin.Wallpaper;

/**
 * The live wallpaper service. The flowers and the settings screen are set before super.onCreate,
 * so they are in place before the engine is made.
 */
public class FlowersWallpaper extends Wallpaper {

	@Override
	public void onCreate() {
		itemsList = getResources().obtainTypedArray(R.array.flowers);
		currentSettingsClass = settingsactivity.class;
		super.onCreate();
	}
}
