/*
 * Drives the city preference of the lock screen settings from click to saved value. The dialog is
 * opened through the preference's click listener, and a prefix typed into the address field is
 * expected to fill the suggestion adapter from the WeatherServer on port 18089. A blank entry must
 * keep the dialog open with a prompt. A full city name must close it, store the name under
 * city_key in lockscreen_settings and show it as the preference summary. The server is started
 * once before the class runs and stopped after it.
 */
package com.landalin.lockscreenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.landalin.lockscreenlib.weather.WeatherUtilsTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.WeatherServer;

/** The city dialog of the lock screen settings, with suggestions from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity is created, so the first suggestion query already has a
        // server to reach.
        WeatherServer.start(18089);
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stop();
    }

    @Test
    public void suggestsPlacesAndStoresTheCity() throws Exception {
        LockscreenSettingsActivity activity = Robolectric.setupActivity(LockscreenSettingsActivity.class);
        // The settings fragment is looked up in android.R.id.content, the container it is expected
        // to occupy.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        Preference city = fragment.findPreference("city_key");
        // Calls the listener directly, so the check does not depend on where the preference sits
        // in the list.
        city.getOnPreferenceClickListener().onPreferenceClick(city);
        // The city dialog is taken as the latest dialog shown, so it must be the last one opened
        // before this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView address = (AutoCompleteTextView) dialog.findViewById(R.id.address);
        final ListAdapter adapter = address.getAdapter();

        address.setText("to");
        // Suggestions arrive asynchronously, so the main looper is pumped until the adapter has
        // entries, for at most ten seconds.
        WeatherUtilsTest.await(() -> adapter.getCount() > 0);
        // The prefix "to" must yield exactly these two entries, in this order.
        assertEquals(2, adapter.getCount());
        assertEquals("Tokyo, JP", adapter.getItem(0));
        assertEquals("Toronto, CA", adapter.getItem(1));

        // Text made only of spaces counts as empty: pressing Yes shows the start_typing message
        // and leaves the dialog showing.
        address.setText("   ");
        dialog.findViewById(R.id.button_yes).performClick();
        assertEquals(activity.getString(R.string.start_typing),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(dialog.isShowing());

        // A complete suggestion is accepted: the dialog closes, and both the stored value and the
        // summary equal the typed text.
        address.setText("Toronto, CA");
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Toronto, CA", activity.getSharedPreferences("lockscreen_settings", 0).getString("city_key", null));
        assertEquals("Toronto, CA", city.getSummary().toString());
    }
}
