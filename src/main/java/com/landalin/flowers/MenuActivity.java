/*
 * Menu screen built on WallpaperMenuActivity; it sets currentSettingsClass to settingsactivity
 * before calling the base onCreate, so the value is already in place while that runs.
 */
package com.landalin.flowers;

import android.os.Bundle;

import com.landalin.activities.WallpaperMenuActivity;

public class MenuActivity extends WallpaperMenuActivity
{

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		currentSettingsClass = settingsactivity.class;
		super.onCreate(savedInstanceState);
	}

}
