/*
 * Stand-in for the RevMob SDK, not the real library: the fullscreen ad type the app keeps fields
 * of; it shows nothing.
 */
package com.revmob.ads.interstitial;

public class RevMobFullscreen {
}
