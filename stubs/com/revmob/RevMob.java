/*
 * Stand-in for the RevMob SDK, not the real library: a session that starts at once and ads that
 * show nothing; nothing touches the network.
 */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.link.RevMobLink;

public class RevMob {

    public static RevMob startWithListener(Activity activity, RevMobAdsListener listener, String appId) {
        RevMob session = new RevMob();
        if (listener != null) {
            listener.onRevMobSessionStarted();
        }
        return session;
    }

    public void openLink(Activity activity, RevMobAdsListener listener) {
    }

    public RevMobLink createLink(Activity activity, RevMobAdsListener listener) {
        return new RevMobLink();
    }

    public void showFullscreen(Activity activity) {
    }
}
