/*
 * Stand-in for the AdMob SDK, not the real library: a banner view that layouts can hold; it draws
 * a plain grey bar once a request is loaded and tells its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
