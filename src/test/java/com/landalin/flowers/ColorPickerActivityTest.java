/*
 * Drives the background colour picker end to end. A running wallpaper engine first draws the
 * default magenta, then the picker is opened with a colour extra and confirmed. The test reads the
 * colour from preferences and waits for a frame that has the new colour and no magenta.
 */
package com.landalin.flowers;

import static com.landalin.bin.EngineSurface.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.landalin.bin.EngineSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The background colour picker stores back_color_value and the running wallpaper uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerActivityTest {

	@Test
	public void storesTheColourTheRunningWallpaperThenDraws() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper_settings", 0);
		// commit writes the value synchronously, before the engine below is started.
		prefs.edit().putBoolean("dynamic_light", false).commit();
		EngineSurface surface = new EngineSurface().start();
		try {
			// Waits on frames until one contains the magenta default, so the later check starts
			// from a known colour.
			surface.frame(b -> shows(b, 0xFFFF00FF));
			Intent start = new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class).putExtra("color", 0xFF2060C0);
			ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, start).setup().get();
			picker.findViewById(R.id.changeColorButton).performClick();
			// The click alone both stores the colour and finishes the picker.
			assertTrue(picker.isFinishing());
			assertEquals(0xFF2060C0, prefs.getInt("back_color_value", 0));
			surface.frame(b -> shows(b, 0xFF2060C0) && !shows(b, 0xFFFF00FF));
		} finally {
			// Stops the engine even when an assertion fails.
			surface.engine.onDestroy();
		}
	}
}
