/*
 * Checks that the offer wall's list has one row for each entry of Constants.my_apps. It also
 * checks that each row's title matches the ads_title string at the same index, and that clicking a
 * row starts a view intent for that app's market page.
 */
package com.landalin.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.landalin.myadslib.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer wall lists the maker's apps and a tap opens the app's market page. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallActivityTest {

	@Test
	public void listsEachAppAndATapOpensItsMarketPage() {
		OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class).setup().get();
		ListView list = wall.getListView();
		String[] titles = wall.getResources().getStringArray(R.array.ads_title);
		// The list and the package table must be the same length, and the loop below indexes the
		// title array with the same i.
		assertEquals(Constants.my_apps.length, list.getAdapter().getCount());
		for (int i = 0; i < Constants.my_apps.length; i++) {
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.offerTitle);
			assertEquals(titles[i], title.getText().toString());
			shadowOf(list).performItemClick(i);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own click.
			Intent market = shadowOf(wall).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=" + Constants.my_apps[i], market.getDataString());
		}
	}
}
