package com.landalin.flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: every menu button sends its intent. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void eachButtonSendsItsIntent() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

		Intent set = click(menu, R.id.setButton);
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", set.getAction());
		assertEquals(new ComponentName("com.landalin.flowers", "com.landalin.flowers.FlowersWallpaper"),
				set.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

		assertEquals(settingsactivity.class.getName(), click(menu, R.id.settingsButton).getComponent().getClassName());

		Intent share = click(menu, R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.endsWith("market://details?id=com.landalin.flowers"));

		Intent contact = click(menu, R.id.contactButton);
		assertEquals(Intent.ACTION_CHOOSER, contact.getAction());
		assertEquals(Intent.ACTION_SEND, contact.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

		Intent publisher = click(menu, R.id.landalinButton);
		assertEquals(Intent.ACTION_VIEW, publisher.getAction());
		assertTrue(publisher.getDataString().startsWith("market://search?q=pub:"));

		Intent tweet = click(menu, R.id.twitButton);
		assertTrue(tweet.getDataString(), tweet.getDataString().contains("details?id=com.landalin.flowers"));

		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.exitButton).performClick();
		assertTrue(menu.isFinishing());
	}

	private static Intent click(MenuActivity menu, int id) {
		shadowOf(menu).clearNextStartedActivities();
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(menu).getNextStartedActivity();
	}
}
