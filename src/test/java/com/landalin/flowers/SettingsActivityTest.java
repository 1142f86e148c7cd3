/*
 * Opens settingsactivity under Robolectric and clicks its preference rows through the list view.
 * One test checks that every setting key is present and follows each entry point: the lock screen
 * settings link, the overlay permission prompt, the pro button and the flower count floor. Two
 * tests cover the flower selector dialog. In the first, confirmed toggles are stored in MySQLite
 * and then drawn by a running wallpaper engine. In the second, a cancelled dialog drops its
 * toggles, even on a shorter table from an older release.
 */
package com.landalin.flowers;

import static com.landalin.bin.EngineSurface.count;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.landalin.activities.OfferWallActivity;
import com.landalin.bin.EngineSurface;
import com.landalin.flowersutils.MySQLite;
import com.landalin.lockscreenlib.LockscreenSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The wallpaper settings screen and its flower selector. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void offersEverySettingGuardsTheLockScreenAndOpensTheOfferWall() {
		// With overlay drawing denied, turning on lock_screen has to go through the permission
		// dialog.
		ShadowSettings.setCanDrawOverlays(false);
		settingsactivity s = open();
		for (String key : new String[] {"effects", "flowers_numbers", "flowers_speed", "flowers_size", "movement",
				"dynamic_light", "scrolling", "gyroscope", "double_tap_setup", "lock_screen", "back_color_value",
				"flowers_selector"})
			assertNotNull(key, s.findPreference(key));
		assertEquals(LockscreenSettingsActivity.class.getName(), click(s, "lock_screen_settings").getComponent().getClassName());

		// without overlay permission the switch asks for it and stays off
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog is already the latest one before the switch is clicked, so dismissing it and
		// then checking assertNotSame proves the switch opened a new dialog.
		first.dismiss();
		click(s, "lock_screen");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, ask);
		assertTrue(ask.isShowing());
		// The switch stays off, and getBoolean returns false despite its default of true, so false
		// was actually stored.
		assertFalse(((SwitchPreference) s.findPreference("lock_screen")).isChecked());
		assertFalse(s.prefs.getBoolean("lock_screen", true));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting the dialog opens the system overlay permission screen.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(s).getNextStartedActivity().getAction());

		s.findViewById(R.id.proButton).performClick();
		assertEquals(OfferWallActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		// the flower count cannot be stored below 5, fewer would leave Scene.initFlowers no row
		SeekBar bar = s.findPreference("flowers_numbers").getView(null, s.getListView())
				.findViewById(Resources.getSystem().getIdentifier("seekbar", "id", "android"));
		// Ten left presses drive the bar down to 0.
		for (int i = 0; i < 10; i++)
			bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(0, bar.getProgress());
		// Progress 0 is stored as 5.
		assertEquals(5, s.prefs.getInt("flowers_numbers", -1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void flowerSelectorWritesTheChoiceTheWallpaperDraws() throws Exception {
		settingsactivity s = open();
		click(s, "flowers_selector");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = dialog.findViewById(R.id.myGrid);
		for (int cell : new int[] {0, 2, 5}) // flower1 starts checked: off; flower3 and flower6 on
			((ViewGroup) grid.getChildAt(cell)).getChildAt(1).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// MySQLite opened for 8 flowers reports the checked ones numbered from 1.
		assertArrayEquals(new int[] {3, 6}, new MySQLite(s, 8).getSelected());

		EngineSurface surface = new EngineSurface().start();
		try {
			// Waits for a frame that contains both of the first two colours; the third colour must
			// then be absent from that same frame.
			Bitmap f = surface.frame(b -> count(b, 0xFF8E24AA) > 0 && count(b, 0xFFEC407A) > 0);
			assertEquals(0, count(f, 0xFFE53935));
		} finally {
			// Stops the engine even when an assertion fails.
			surface.engine.onDestroy();
		}
	}

	@Test
	public void flowerSelectorTakesAnOlderShorterTableAndACancelDropsTheToggles() {
		// Creates a flower table with only two rows before the screen opens.
		new MySQLite(RuntimeEnvironment.getApplication(), 2).getAll(); // a table from a release with two flowers
		settingsactivity s = open();
		click(s, "flowers_selector");
		GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.myGrid);
		for (int cell : new int[] {1, 5})
			((ViewGroup) grid.getChildAt(cell)).getChildAt(1).performClick();
		// Cell 5 lies past the two stored rows, yet it still toggles.
		assertTrue(((CheckBox) ((ViewGroup) grid.getChildAt(5)).getChildAt(1)).isChecked());
		// Cancel discards the toggles, and nothing is written.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		click(s, "flowers_selector");
		grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.myGrid);
		// When the dialog is reopened, cell 1 reads unchecked, so the cancelled click on it was
		// not kept.
		assertFalse(((CheckBox) ((ViewGroup) grid.getChildAt(1)).getChildAt(1)).isChecked());
	}

	private static settingsactivity open() {
		settingsactivity s = Robolectric.buildActivity(settingsactivity.class).setup().get();
		// Runs the work the activity posted during setup before the test reads its views.
		idle();
		return s;
	}

	/** Clicks the preference's row in the screen's list; gives the activity it started, if any. */
	private static Intent click(settingsactivity s, String key) {
		// The root adapter lists the screen's rows in order, so matching by key gives the position
		// that performItemClick needs. A row without a key never matches.
		ListAdapter rows = s.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (key.equals(((Preference) rows.getItem(i)).getKey()))
				s.getListView().performItemClick(null, i, i);
		idle();
		// The result is null when the click started no activity.
		return shadowOf(s).getNextStartedActivity();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
