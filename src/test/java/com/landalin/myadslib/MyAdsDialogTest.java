/*
 * Shows MyAdsDialog on a plain activity three times and presses OK, cancel and later in turn,
 * tracking the index stored under ADS_INDEX_KEY in app_prefs. OK must start a market view for the
 * first app of Constants.my_apps and move the index to 1. Cancel must start nothing and move it to
 * 2. Later must start nothing and leave it at 2. OK and later must also close the dialog.
 */
package com.landalin.myadslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyAdsDialogTest {

    /**
     * Each press gets a new dialog bound to app_prefs, so the index carried between presses lives
     * only in the preferences.
     */
    private MyAdsDialog click(Activity activity, int buttonId) {
        MyAdsDialog dialog = new MyAdsDialog(activity, "app_prefs");
        dialog.show();
        dialog.findViewById(buttonId).performClick();
        // Runs the work posted by the click, such as the dismissal, before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okOpensTheMarketCancelSkipsLaterKeeps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        SharedPreferences prefs = activity.getSharedPreferences("app_prefs", Activity.MODE_PRIVATE);

        MyAdsDialog dialog = click(activity, R.id.butOk);
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // With no index stored yet, the first app in my_apps is the one offered.
        assertEquals("market://details?id=" + Constants.my_apps[0], market.getDataString());
        assertEquals(1, prefs.getInt(MyAdsDialog.ADS_INDEX_KEY, 0));
        assertFalse(dialog.isShowing());

        click(activity, R.id.cancelBtn);
        assertNull(shadow.getNextStartedActivity());
        assertEquals(2, prefs.getInt(MyAdsDialog.ADS_INDEX_KEY, 0));

        dialog = click(activity, R.id.laterBtn);
        assertNull(shadow.getNextStartedActivity());
        assertEquals(2, prefs.getInt(MyAdsDialog.ADS_INDEX_KEY, 0));
        assertFalse(dialog.isShowing());
    }
}
