/*
 * Stand-in for the StartApp SDK, not the real library: set-up that needs nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
