/*
 * Stand-in for the AdMob SDK, not the real library: a request with the builder calls the app
 * makes; it carries nothing the stand-in reads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
