/*
 * Robolectric tests for AppsActivity. Each test starts it with a market link in the my_ads_link
 * extra and takes it through setup to the resumed state.
 */
package com.landalin.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

/** The promo screen's no-button closes it (its banner is tried from the menu, in MenuActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    private static final String LINK = "market://details?id=com.landalin.example";

    private ActivityController<AppsActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsActivity.class).putExtra("my_ads_link", LINK);
        return Robolectric.buildActivity(AppsActivity.class, intent).setup();
    }

    @Test
    public void leavingBeforeTheBannerArrivesClosesItsProgressDialog() throws Exception {
        // The socket holds this port open without replying for the whole test, and
        // try-with-resources closes it even when an assertion fails.
        try (ServerSocket silent = new ServerSocket(18089)) {   // takes the connection, never answers
            ActivityController<AppsActivity> screen = start();
            // Right after setup the progress dialog is still showing, so the screen is checked
            // while it waits.
            assertTrue(screen.get().pd.isShowing());
            screen.pause().stop().destroy();
            // Taking the activity through pause, stop and destroy must dismiss the dialog.
            assertFalse(screen.get().pd.isShowing());
        }
    }

    @Test
    public void noButtonCloses() {
        AppsActivity activity = start().get();
        activity.findViewById(R.id.noButton).performClick();
        // The click alone makes the activity finish, with no lifecycle step driven by the test.
        assertTrue(activity.isFinishing());
    }
}
