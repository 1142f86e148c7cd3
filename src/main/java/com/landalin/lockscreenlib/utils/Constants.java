/*
 * Lists the lock-screen background drawables in a fixed order so callers can pick one by index.
 */
package com.landalin.lockscreenlib.utils;

import com.landalin.lockscreenlib.R;

public final class Constants {

    /**
     * Eleven entries, so valid indices are 0 to 10.
     */
    public static int[] backImgs = new int[]{
            R.drawable.lockback0,
            R.drawable.lockback1,
            R.drawable.lockback2,
            R.drawable.lockback3,
            R.drawable.lockback4,
            R.drawable.lockback5,
            R.drawable.lockback6,
            R.drawable.lockback7,
            R.drawable.lockback8,
            R.drawable.lockback9,
            R.drawable.lockback10
    };

}
