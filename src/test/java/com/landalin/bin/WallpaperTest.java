/*
 * End-to-end tests of the FlowersWallpaper engine on an EngineSurface. Each test writes settings
 * to the wallpaper_settings preferences or the flower table, starts the engine and waits for a
 * posted frame whose pixels show the expected flowers, background or effect sprites. Native
 * graphics mode makes the frames real pixels, so exact colour counts work. The touch test feeds
 * MotionEvents to the engine, then reads the started settings intent and the scene's flower
 * offsets.
 */
package com.landalin.bin;

import static com.landalin.bin.EngineSurface.count;
import static com.landalin.bin.EngineSurface.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.landalin.flowers.settingsactivity;
import com.landalin.flowersutils.MySQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The live wallpaper engine draws the scene its settings describe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	// flower1..flower8
	static final int[] FLOWERS = {0xFFE53935, 0xFFFDD835, 0xFF8E24AA, 0xFFFFFFFF, 0xFFFB8C00, 0xFFEC407A, 0xFF1E88E5, 0xFF43A047};
	/**
	 * The preferences file that the tests write; they change it before the engine starts or while
	 * it runs.
	 */
	final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper_settings", 0);
	EngineSurface surface;

	@After
	public void stop() {
		// Runs after each test, passed or failed, and only when a surface was started.
		if (surface != null) surface.engine.onDestroy();
	}

	@Test
	public void drawsTheSelectedFlowersOverTheChosenColour() throws Exception {
		// Eight rows with the first and seventh turned on; the frame below expects the flower1 and
		// flower7 colours.
		new MySQLite(RuntimeEnvironment.getApplication(), 8)
				.updateTable(new boolean[] {true, false, false, false, false, false, true, false});
		prefs.edit().putInt("back_color_value", 0xFF00A000).putBoolean("dynamic_light", false).commit();
		surface = new EngineSurface().start();

		// The frame must show both selected flowers plus a pixel near the background colour, found
		// with the tolerance in shows.
		Bitmap f = surface.frame(b -> count(b, FLOWERS[0]) > 0 && count(b, FLOWERS[6]) > 0 && shows(b, 0xFF00A000));
		// No pixel may exactly match any of the six unselected flower colours.
		assertEquals(0, count(f, FLOWERS[1], FLOWERS[2], FLOWERS[3], FLOWERS[4], FLOWERS[5], FLOWERS[7]));
	}

	@Test
	public void eachEffectDrawsItsSpritesOnceChosen() throws Exception {
		// Row e lists the sprite colours of effect e; row 0 is empty, so for e = 1 the absence
		// check is always true.
		int[][] sprites = {{}, {0xFF4FC3F7}, {0xFFF48FB1, 0xFFFFCDD2, 0xFFCE93D8}, {0xFFE3F2FD, 0xFFFFFFFF},
				{0xFFD50000, 0xFFFFD600, 0xFF00C853}, {0xFFB3E5FC, 0xFF80DEEA}};
		surface = new EngineSurface().start();
		for (int e = 1; e <= 5; e++) {
			int[] now = sprites[e], before = sprites[e - 1];
			// The effect number is stored as a string.
			prefs.edit().putString("effects", Integer.toString(e)).commit();
			// the scene is rebuilt: the new sprites come, the old ones are gone
			surface.frame(b -> count(b, now) > 0 && count(b, before) == 0);
		}
	}

	@Test
	public void doubleTapOpensSettingsAndSwipeShiftsFlowersWhileScrollingIsOn() throws Exception {
		surface = new EngineSurface().start();
		// the host sends touches only to an engine that enabled them
		int flags = ReflectionHelpers.getField(surface.engine, "mWindowFlags");
		// A zero FLAG_NOT_TOUCHABLE bit means that touches are delivered to the engine.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 100);
		touch(MotionEvent.ACTION_DOWN, 100);
		// The second down at the same x completes a double tap; every event carries time 0, so the
		// taps have no gap in time between them.
		Intent settings = shadowOf(surface.service).getNextStartedActivity();
		assertEquals(settingsactivity.class.getName(), settings.getComponent().getClassName());
		touch(MotionEvent.ACTION_UP, 100);

		Scene scene = surface.scene();
		swipe();
		// A 200 px swipe to the right must give every flower of the scene a positive offset.
		surface.frame(b -> shifted(scene) == scene.flowers.length);
		// The swipe's down and up did not count as another double tap.
		assertNull(shadowOf(surface.service).getNextStartedActivity());

		prefs.edit().putBoolean("scrolling", false).putBoolean("double_tap_setup", false).commit();
		swipe();
		swipe();
		// A one-element array lets the lambda keep a count; the wait ends on the fifth frame
		// posted after this call.
		int[] frames = {0};
		surface.frame(b -> ++frames[0] == 5);
		// With scrolling off, no flower of the same scene object is still offset to the right.
		assertEquals(0, shifted(scene));
		assertNull(shadowOf(surface.service).getNextStartedActivity());
	}

	private void swipe() {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 300);
	}

	private static int shifted(Scene scene) {
		int n = 0;
		for (Flower f : scene.flowers)
			if (f.offsetX > 0) n++;
		return n;
	}

	private void touch(int action, float x) {
		// The arguments are down time, event time, action, x, y 300 and no meta state.
		surface.engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
	}
}
