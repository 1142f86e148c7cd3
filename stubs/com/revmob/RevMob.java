/*
 * Stand-in for the RevMob SDK, not the real library: a session that reports its start on the main
 * thread after startWithListener returns, and ads that show nothing; nothing touches the network.
 */
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.link.RevMobLink;

public class RevMob {

    public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener, String appId) {
        RevMob session = new RevMob();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRevMobSessionStarted();
                }
            });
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
