/*
 * Stand-in for the Unity Ads SDK, not the real library: no ad is ever ready, so none shows;
 * nothing touches the network.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
