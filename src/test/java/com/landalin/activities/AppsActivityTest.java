package com.landalin.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: the promo screen's no-button closes it (its banner is tried from the menu, in MenuActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    private static final String LINK = "market://details?id=com.landalin.example";

    private AppsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsActivity.class).putExtra("my_ads_link", LINK);
        return Robolectric.buildActivity(AppsActivity.class, intent).setup().get();
    }

    @Test
    public void noButtonCloses() {
        AppsActivity activity = start();
        activity.findViewById(R.id.noButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
