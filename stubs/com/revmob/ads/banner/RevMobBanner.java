/*
 * Stand-in for the RevMob SDK, not the real library: a banner that shows nothing.
 */
package com.revmob.ads.banner;

public class RevMobBanner {
    public void show() {
    }

    public void hide() {
    }

    public void release() {
    }
}
