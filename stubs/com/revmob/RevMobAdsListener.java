/*
 * Stand-in for the RevMob SDK, not the real library: session and ad callbacks, all empty so
 * callers override only what they need.
 */
package com.revmob;

public class RevMobAdsListener {
    public void onRevMobSessionStarted() {
    }

    public void onRevMobSessionNotStarted(String message) {
    }
}
