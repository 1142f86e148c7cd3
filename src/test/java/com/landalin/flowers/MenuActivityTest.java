/*
 * Tests the launcher menu. One test starts a local WeatherServer so the menu's background link
 * download succeeds and opens AppsActivity with the first served link, then follows the banner
 * click. The other test runs with no server, checks that nothing opens, and clicks each button in
 * turn, reading the intent each one started. Both tests wait for the download through
 * awaitBackTask before reading started activities.
 */
package com.landalin.flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import com.landalin.activities.AppsActivity;
import com.landalin.lockscreenlib.weather.WeatherUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.WeatherServer;

/** Every menu button sends its intent; the menu opens the promo screen with the served link. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/** Waits until the menu's link download has ended and its result reached the main thread. */
	private static void awaitBackTask() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs AsyncTask work one item at a time in order, so this countDown runs
		// only after the menu's task ahead of it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// The task's result step is posted to the main looper, and idling the looper runs it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensThePromoScreenWithTheFirstServedLinkAndItsBannerFollowsIt() throws Exception {
		String first = "market://details?id=com.landalin.shopinglist";
		// The server is stopped in finally, so the offline test does not reach it.
		WeatherServer.start(18089);
		try {
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			awaitBackTask();
			Intent promo = shadowOf(menu).getNextStartedActivity();
			assertEquals(AppsActivity.class.getName(), promo.getComponent().getClassName());
			assertEquals(first, promo.getStringExtra("my_ads_link"));

			AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, promo).setup().get();
			ImageView banner = apps.findViewById(R.id.myAdsBanner);
			// The banner image arrives asynchronously, so the test polls until a background is
			// set.
			WeatherUtilsTest.await(() -> banner.getBackground() != null);
			assertNotNull(((BitmapDrawable) banner.getBackground()).getBitmap());
			banner.performClick();
			assertTrue(apps.getSharedPreferences("wallpaper_settings", 0).getBoolean("is_my_ads_clicked", false));
			// The click records is_my_ads_clicked, opens the link as the intent data, and finishes
			// the screen.
			assertEquals(first, shadowOf(apps).getNextStartedActivity().getDataString());
			assertTrue(apps.isFinishing());
		} finally {
			WeatherServer.stop();
		}
	}

	@Test
	public void eachButtonSendsItsIntentAndAnOfflineStartOpensNothing() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		awaitBackTask();
		// With no server the download fails and the menu starts nothing.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());

		Intent set = click(menu, R.id.setButton);
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", set.getAction());
		// The live wallpaper intent names the app's own FlowersWallpaper service as the component.
		assertEquals(new ComponentName("com.landalin.flowers", "com.landalin.flowers.FlowersWallpaper"),
				set.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

		assertEquals(settingsactivity.class.getName(), click(menu, R.id.settingsButton).getComponent().getClassName());

		Intent share = click(menu, R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("Try this live wallpaper: market://details?id=com.landalin.flowers", text);

		Intent contact = click(menu, R.id.contactButton);
		assertEquals(Intent.ACTION_CHOOSER, contact.getAction());
		assertEquals(Intent.ACTION_SEND, contact.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

		Intent publisher = click(menu, R.id.landalinButton);
		assertEquals(Intent.ACTION_VIEW, publisher.getAction());
		assertTrue(publisher.getDataString().startsWith("market://search?q=pub:"));
		// with no store on the device it says so
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.findViewById(R.id.landalinButton).performClick();
		assertEquals(menu.getString(com.landalin.advert.R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
		// This is turned off again so the remaining clicks record their intents.
		shadowOf(menu.getApplication()).checkActivities(false);

		Intent tweet = click(menu, R.id.twitButton);
		assertTrue(tweet.getDataString(), tweet.getDataString().contains("details?id=com.landalin.flowers"));

		assertFalse(menu.isFinishing());
		// The exit button finishes the menu.
		menu.findViewById(R.id.exitButton).performClick();
		assertTrue(menu.isFinishing());
	}

	private static Intent click(MenuActivity menu, int id) {
		// Clearing first makes sure the returned intent comes from this click and not an earlier
		// one; the result is null when the click starts nothing.
		shadowOf(menu).clearNextStartedActivities();
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(menu).getNextStartedActivity();
	}
}
