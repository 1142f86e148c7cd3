package com.landalin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.landalin.lockscreenlib.weather.WeatherUtilsTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WeatherServer;

/** J6: the promo screen shows the banner served by the stand-in and follows or closes. */
@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    private static final String LINK = "market://details?id=com.landalin.example";

    @BeforeClass
    public static void startServer() throws Exception {
        WeatherServer.start(18089);
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stop();
    }

    private AppsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsActivity.class).putExtra("my_ads_link", LINK);
        return Robolectric.buildActivity(AppsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBannerAndOpensTheLinkOnClick() throws Exception {
        AppsActivity activity = start();
        final ImageView banner = (ImageView) activity.findViewById(R.id.myAdsBanner);
        WeatherUtilsTest.await(() -> banner.getBackground() != null);
        assertNotNull(((BitmapDrawable) banner.getBackground()).getBitmap());

        banner.performClick();
        assertTrue(activity.getSharedPreferences("wallpaper_settings", 0).getBoolean("is_my_ads_clicked", false));
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noButtonCloses() {
        AppsActivity activity = start();
        activity.findViewById(R.id.noButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
