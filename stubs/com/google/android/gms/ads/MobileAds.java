/*
 * Stand-in for the AdMob SDK, not the real library: only the calls the app makes, nothing touches
 * the network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Nothing to set up: the stand-in's ads need no account.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
