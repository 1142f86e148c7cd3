/*
 * Tests the autodetect switch of LockscreenSettingsActivity using Robolectric's location manager
 * shadow. Location permission is granted up front. Each test sets which providers are enabled and,
 * in the enabled case, a last known GPS fix, then flips the switch in the settings fragment. It
 * checks the toast, the static isGPSActive flag and, when location is off, the settings dialog.
 */
package com.landalin.lockscreenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Autodetect in the lock screen settings reads the device location through GPSTracker. */
@RunWith(RobolectricTestRunner.class)
public class AutodetectLocationTest {
    private ShadowLocationManager locations;
    private SwitchPreference autodetect;

    @Before
    public void setUp() {
        // isGPSActive is static and outlives a single test, so each test starts from false.
        LockscreenSettingsActivity.isGPSActive = false;
        Context context = RuntimeEnvironment.getApplication();
        // Permission is granted for every test, so it is never what differs between them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    private ActivityController<LockscreenSettingsActivity> switchAutodetectOn() {
        ActivityController<LockscreenSettingsActivity> screen = Robolectric.buildActivity(LockscreenSettingsActivity.class).setup();
        // The settings are shown by a PreferenceFragment placed in android.R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) screen.get().getFragmentManager().findFragmentById(android.R.id.content);
        autodetect = (SwitchPreference) fragment.findPreference("autodetect_key");
        autodetect.setChecked(true);
        // Runs the work posted by the switch change before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Turning autodetect on disables the manual city entry.
        assertFalse(fragment.findPreference("city_key").isEnabled());
        return screen;
    }

    @Test
    public void locationOnToastsTheCoordinates() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(54.19);
        fix.setLongitude(37.61);
        // Gives the fix a current timestamp.
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ActivityController<LockscreenSettingsActivity> screen = switchAutodetectOn();
        // The toast prints the latitude and longitude set on the fix above.
        assertEquals("Your Location is - \nLat: 54.19\nLong: 37.61", ShadowToast.getTextOfLatestToast());
        assertTrue(LockscreenSettingsActivity.isGPSActive);

        // switched off, it stays off when the user comes back to the screen
        autodetect.setChecked(false);
        // Takes the activity through a full trip away and back: pause, stop, restart, start,
        // resume.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(autodetect.isChecked());
        // Only one toast was shown, so the location was not reported again on return.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void locationOffOffersSettingsWhoseCancelClearsTheFlag() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, no location source is enabled.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The flag is set to true first, so the cancel below is seen to clear it.
        LockscreenSettingsActivity.isGPSActive = true;

        switchAutodetectOn();
        assertEquals("GPS NOT ACTIVE", ShadowToast.getTextOfLatestToast());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // Presses cancel on the location settings dialog.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockscreenSettingsActivity.isGPSActive);
    }
}
