/*
 * Stand-in for the RevMob SDK, not the real library: a link ad that opens nothing.
 */
package com.revmob.ads.link;

public class RevMobLink {
}
