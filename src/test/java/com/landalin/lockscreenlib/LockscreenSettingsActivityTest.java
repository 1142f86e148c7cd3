/*
 * Checks that every entry of the lock screen settings opens the right picker with the right
 * extras. The picker intents carry CLOCK or DATE as their target and, for colours, the current
 * colour. The date format list must hold today's date in three formats, and the units list must
 * update its summary after a value change. A single ShadowActivity records every intent that is
 * started. Each click's intent is read back at once, so the assertions follow the order of the
 * clicks.
 */
package com.landalin.lockscreenlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.landalin.lockscreenlib.ui.ColorPickerActivity;
import com.landalin.lockscreenlib.ui.FontListActivity;
import com.landalin.utilities.MyDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Every entry of the lock screen settings opens its picker; the lists show their labels. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenSettingsActivityTest {

    @Test
    public void entriesOpenTheirPickersAndListsShowLabels() {
        LockscreenSettingsActivity activity = Robolectric.setupActivity(LockscreenSettingsActivity.class);
        // The date colour is stored before the clicks, so its intent must carry the saved red,
        // while the clock colour, never stored, must come out white.
        activity.getSharedPreferences("lockscreen_settings", 0).edit().putInt("date_color_key", Color.RED).commit();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ShadowActivity shadow = shadowOf(activity);

        Preference back = fragment.findPreference("back_key");
        back.getOnPreferenceClickListener().onPreferenceClick(back);
        // The background entry is started for a result with request code 1, unlike the pickers,
        // which are read from the plain started-activity queue.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(BackChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(1, chooser.requestCode);

        Intent clockFont = click(fragment, "clock_font_key", shadow);
        assertEquals(FontListActivity.class.getName(), clockFont.getComponent().getClassName());
        // getIntExtra falls back to 0, so this check only proves the extra was set if CLOCK is not
        // 0.
        assertEquals(LockscreenSettingsActivity.CLOCK, clockFont.getIntExtra("select_font_for", 0));
        assertEquals(LockscreenSettingsActivity.DATE,
                click(fragment, "date_font_key", shadow).getIntExtra("select_font_for", 0));

        Intent clockColor = click(fragment, "clock_color_key", shadow);
        assertEquals(ColorPickerActivity.class.getName(), clockColor.getComponent().getClassName());
        assertEquals(LockscreenSettingsActivity.CLOCK, clockColor.getIntExtra("select_color_for", 0));
        assertEquals(Color.WHITE, clockColor.getIntExtra("old_color", 0));
        Intent dateColor = click(fragment, "date_color_key", shadow);
        assertEquals(LockscreenSettingsActivity.DATE, dateColor.getIntExtra("select_color_for", 0));
        assertEquals(Color.RED, dateColor.getIntExtra("old_color", 0));

        ListPreference dateFormat = (ListPreference) fragment.findPreference("date_format_key");
        long now = System.currentTimeMillis();
        // The entries are today's date formatted with codes 3, 1 and 0, in that order, and the
        // entry values are those codes as strings.
        assertArrayEquals(new CharSequence[]{MyDate.convertDate(now, 3), MyDate.convertDate(now, 1),
                MyDate.convertDate(now, 0)}, dateFormat.getEntries());
        assertArrayEquals(new CharSequence[]{"3", "1", "0"}, dateFormat.getEntryValues());

        ListPreference units = (ListPreference) fragment.findPreference("weather_units_key");
        assertEquals("Celsius", units.getSummary().toString());
        // Value "1" must turn the summary to Fahrenheit. The summary is read only after the main
        // looper has run the change.
        units.setValue("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fahrenheit", units.getSummary().toString());
    }

    /**
     * Fires the preference's click listener and returns the next intent started with
     * startActivity, or null if the click started none.
     */
    private static Intent click(PreferenceFragment fragment, String key, ShadowActivity shadow) {
        Preference preference = fragment.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadow.getNextStartedActivity();
    }
}
