/*
 * Opens the bundled background picker, moves its pager to the fifth of its eleven pictures and
 * taps that picture. It then expects index 4 under back_img_index in lockscreen_settings, a
 * RESULT_OK result and the activity finishing.
 */
package com.landalin.lockscreenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.robohorse.pagerbullet.PagerBullet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on a bundled picture of the pager stores its index. */
@RunWith(RobolectricTestRunner.class)
public class SelectBackImgActivityTest {

    @Test
    public void tapOnBundledPictureStoresItsIndex() {
        SelectBackImgActivity activity = Robolectric.setupActivity(SelectBackImgActivity.class);
        PagerBullet pager = activity.findViewById(R.id.pager);
        assertEquals(11, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        // Idling lets the pager create and lay out the pages around item 4 before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView picture = null;
        // Only some pages exist as children, and child order need not match page index. The tapped
        // page is therefore found by the resource its image was created from, lockback4, not by
        // its position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.back_img);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.drawable.lockback4) picture = page;
        }
        // picture stays null if no page showed lockback4, and the click then fails with a
        // NullPointerException.
        picture.performClick();
        assertEquals(4, activity.getSharedPreferences("lockscreen_settings", 0).getInt("back_img_index", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
