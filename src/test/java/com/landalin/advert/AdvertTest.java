/*
 * Robolectric tests for Advert. They cover how displayInterstitial throttles on the
 * ads_showed_time stored in the wallpaper_settings preferences, how showInterstitial posts its
 * start of the next intent, and how a RevMob session fills its link. Posted work runs only when
 * the main looper is idled, so an assertion made before an idle sees none of it.
 */
package com.landalin.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Test
    public void interstitialIsThrottledAndItsCloseLeadsToTheNextActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent next = new Intent(activity, Activity.class).putExtra("next", true);
        // The same preferences file in which the last close time is read and checked.
        SharedPreferences prefs = activity.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
        Advert advert = new Advert(activity, next);
        advert.initAdmobInterstitial("app", "inter");
        // Idling runs the work that initAdmobInterstitial posted before the first display is asked
        // for.
        shadowOf(Looper.getMainLooper()).idle();

        // Last ad closed a minute ago: the ad shows, its close stores the time and goes on.
        prefs.edit().putLong("ads_showed_time", System.currentTimeMillis() - 60_000).commit();
        // Taken before the display, so a stored time at or after it proves that the close wrote a
        // fresh value.
        long before = System.currentTimeMillis();
        advert.displayInterstitial(Advert.ADMOB);
        assertTrue(prefs.getLong("ads_showed_time", 0) >= before);
        // getNextStartedActivity consumes the intent, so the check below sees only the intent that
        // the throttled call starts.
        assertTrue(shadow.getNextStartedActivity().getBooleanExtra("next", false));

        // Within 30 s of the last close: no ad (the stored time stays), straight to the next one.
        long recent = System.currentTimeMillis() - 10_000;
        prefs.edit().putLong("ads_showed_time", recent).commit();
        advert.displayInterstitial(Advert.ADMOB);
        // The value is unchanged, which shows that no ad was closed, since a close stores a newer
        // time.
        assertEquals(recent, prefs.getLong("ads_showed_time", 0));
        assertTrue(shadow.getNextStartedActivity().getBooleanExtra("next", false));
    }

    @Test
    public void showInterstitialShowsTheLoadedAdAndItsCloseStartsTheNextIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Advert advert = new Advert(activity, new Intent(activity, Activity.class).putExtra("next", true));
        advert.initAdMobBanner(0);
        advert.showInterstitial();
        // Nothing is started at once; the start waits on the main looper.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The next intent is started for a result with request code 1 and carries the extra given
        // to the constructor.
        assertEquals(1, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("next", false));
    }

    @Test
    public void revMobSessionLoadsItsLinkOnceStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Advert advert = new Advert(activity, null);
        advert.startRevMobSession("app");
        shadowOf(Looper.getMainLooper()).idle();
        // link is private, so it is read by reflection; a non-null value after idling shows that
        // the session loaded it.
        assertNotNull(ReflectionHelpers.getField(advert, "link"));
        // openLink has no assertion; the test only needs it to run without throwing once the link
        // is set.
        advert.openLink();
    }
}
