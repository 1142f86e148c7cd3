/*
 * Stand-in for the StartApp SDK, not the real library: ads that show nothing; nothing touches the
 * network.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppAd {
    public void onPause() {
    }

    public void onResume() {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Activity activity) {
    }
}
