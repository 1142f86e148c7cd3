/*
 * Wraps several ad SDKs (AdMob, RevMob, StartApp, Unity Ads) behind one object. Int network codes
 * pick the branch in the lifecycle, show and interstitial methods. Interstitials are rate-limited
 * through an ads_showed_time value in the wallpaper_settings preferences: the AdMob close listener
 * writes it and displayInterstitial reads it. A pending Intent in mIntent is launched when an
 * AdMob ad closes or is skipped, so the host's navigation goes on either way. Init methods must
 * run before show, displayInterstitial or openLink use the SDK objects they create.
 */
package com.landalin.advert;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Passes itself to UnityAds.initialize as the listener for Unity Ads events.
 */
public class Advert implements IUnityAdsListener {
    /**
     * Network codes accepted by the int parameters of the lifecycle, show and displayInterstitial
     * methods; values outside 0 to 3 match no branch.
     */
    public static final int ADMOB = 0;
    public static final int REVMOB = 1;
    public static final int STARTAPP = 2;
    public static final int UNITY = 3;

    /**
     * StartApp
     */
    private StartAppAd startAppAd;

    /**
     * RevMob
     */
    RevMobBanner banner;
    /**
     * RevMob fullscreen
     */

    RevMobFullscreen fullscreen;
    private RevMob revmob;
    private RevMobLink link;
    RevMobFullscreen rewardedVideo;

    /**
     * AdMob Banner.
     */

    AdView adView;
    AdRequest adRequest;

    /**
     * AdMob Interstitial.
     */
    private InterstitialAd interstitial;

    /**
     * Minimum gap in milliseconds between interstitials, checked in displayInterstitial against
     * the stored ads_showed_time.
     */
    private final int adsShowPeriod = 30 * 1000;
    public final static boolean UNITY3D_DEBUG = false;

    public final static String DEV_HASH = "17KTQ8XIUI76Y82EP8D2PYPOE0RDI";//set your device hash

    /**
     * Set to true by the banner listener installed in the fragment version of initAdMobBanner;
     * nothing here resets it.
     */
    public boolean adMobAdOpened = false;
    public boolean rewardedVideoIsCompleted;
    /**
     * Null when built with the Context constructor; methods that start activities, show ads or
     * init SDKs through activity need the Activity constructor.
     */
    Activity activity;
    Resources res;
    Context context;

    public long currentTime;
    public long prevShowTime;
    public final static long videoShowPeriod = 30 * 1000;

    RevMobFullscreen video;

    int currentAdIndex;
    int[] recycledAds;
    /**
     * Destination launched after an interstitial closes or is skipped; null means no navigation
     * follows the ad.
     */
    Intent mIntent = null;

    public Advert(Activity act, Intent intent) {
        activity = act;
        mIntent = intent;
        // The base context, not the activity, backs the SharedPreferences and AdMob interstitial
        // used later.
        context = activity.getBaseContext();
        res = activity.getResources();
    }

    public Advert(Context c, Intent intent) {
        mIntent = intent;
        context = c;
        res = c.getResources();
    }

    /**
     * Hides the RevMob banner only for REVMOB, but pauses StartApp whenever its ad object exists,
     * whatever code is passed.
     */
    public void onPause(int ads) {
        if (ads == REVMOB) {
            if (banner != null) {
                banner.hide();
            }
        }
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Releasing and nulling the banner makes later onPause, onResume and onDestroy calls skip it
     * instead of touching a released banner.
     */
    public void onBackPressed(int ads) {
        if (ads == REVMOB) {
            if (banner != null) {
                banner.hide();
                banner.release();
                banner = null;
            }
        } else if (ads == STARTAPP) {
            StartAppAd.onBackPressed(activity);
        }
    }

    /**
     * Only the REVMOB banner is released, while the StartApp reference is dropped for any code.
     */
    public void onDestroy(int ads) {
        if (ads == REVMOB) {
            if (banner != null) {
                banner.hide();
                banner.release();
                banner = null;
            }
        }
        if (startAppAd != null) {
            startAppAd = null;
        }
    }

    /**
     * For REVMOB a null banner returns at once, so the StartApp resume below is skipped as well.
     */
    public void onResume(int advertiser) {
        switch (advertiser) {
            case REVMOB:
                if (banner != null) {
                    banner.show();
                } else {
                    return;
                }
            case STARTAPP:
                if (startAppAd != null) {
                    startAppAd.onResume();
                }
        }
    }

    public void initStartApp(String startAppAdId) {
        /**
         * Initialize the StartApp SDK and disable the splash ad.
         */
        StartAppSDK.init(activity, startAppAdId, true);
        StartAppAd.disableSplash();
    }

    /**
     * Only finds the view and builds the request; the banner loads later when show(ADMOB) passes
     * this request to adView.loadAd, and showInterstitial reuses it.
     */
    public void initAdMobBanner(int adViewId) {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView = (AdView) activity.findViewById(adViewId);
    }

    /**
     * Looks up the view in a fragment's root view instead of the activity, and adds a listener
     * that sets adMobAdOpened when the user opens the ad.
     */
    public void initAdMobBanner(View v, int adViewId) {//for fragment
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("ca-app-pub-0000000000000000/0000000000")
                .addTestDevice("D26A68FED648941623FC9D9F31461FC5")
                .addTestDevice("8719465C6D14438C13CA5F0393EBB26D")
                .build();
        adView = (AdView) v.findViewById(adViewId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                adMobAdOpened = true;
            }
        });
    }

    /**
     * The first loadAd runs before the listener is attached; the guard at the end then skips a
     * second request because that load is already in progress or done.
     */
    public void initAdmobInterstitial(String app_id, String inter_id) {
        MobileAds.initialize(context, app_id);

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(inter_id);
        interstitial.loadAd(new AdRequest.Builder().build());

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Stamping the close time starts the adsShowPeriod wait in displayInterstitial;
                // commit writes synchronously so the next check sees the new value.
                long adsShowedTime = System.currentTimeMillis();

                SharedPreferences prefs = context.getSharedPreferences(
                        "wallpaper_settings", Context.MODE_PRIVATE
                );
                prefs.edit().putLong("ads_showed_time", adsShowedTime).commit();

                // An AdMob interstitial can be shown only once, so a fresh one is requested after
                // each close unless a load is already under way.
                if (!interstitial.isLoading() && !interstitial.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                }
                // Navigation to mIntent waits until the ad is dismissed.
                if (mIntent != null)
                    tryStartActivity();
            }
        });

        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

    }

    /**
     * Uses activity, not context; if no app handles mIntent, it logs the error and shows the
     * activity_not_found string instead of letting the exception escape.
     */
    public void tryStartActivity() {
        try {
            activity.startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(activity,
                    activity.getResources().getString(R.string.activity_not_found),
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Changes which screen the next ad close or skip launches.
     */
    public void setIntent(Intent newIntent) {
        mIntent = newIntent;
    }

    public void displayInterstitial(int adnetwork) {
        SharedPreferences prefs = context.getSharedPreferences(
                "wallpaper_settings", Context.MODE_PRIVATE
        );
        long adsShowedTime = prefs.getLong("ads_showed_time", 0);
        Log.e("adsShowedTime= ", Long.toString(adsShowedTime));

        // Example: if ads_showed_time is 12,000 ms old, 12,000 < 30,000, so the ad is skipped and
        // mIntent starts at once. A missing value defaults to 0, which makes the gap the whole
        // clock value, so the first ad is allowed.
        boolean frequentAds = System.currentTimeMillis() - adsShowedTime < adsShowPeriod;
        if (frequentAds) {
            if (mIntent != null)
                tryStartActivity();
            return;
        }

        // An unloaded AdMob ad never blocks navigation, because the intent starts directly
        // instead.
        if (adnetwork == ADMOB) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            } else {
                if (mIntent != null)
                    tryStartActivity();
            }
        } else if (adnetwork == STARTAPP) {
            // StartApp starts the intent first and then shows its ad; nothing on this path writes
            // ads_showed_time, so the throttle only counts AdMob closes.
            if (mIntent != null)
                tryStartActivity();
            show(adnetwork);
        }
    }

    public void initUnity3dAds(String unityAdsId) {
        UnityAds.initialize(activity, unityAdsId, this);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    public void showRewardedUnityAds() {

    }

    /**
     * Once the session starts, the callback builds the link object through loadNativeLink;
     * openLink also needs revmob from this call.
     */
    public void startRevMobSession(String appId) {
        revmob = RevMob.startWithListener(activity, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionStarted() {
                loadNativeLink();
            }
        }, appId);
    }

    /**
     * The listener overrides no callback, so the outcome of opening the link is not observed.
     */
    public void openLink() {
        revmob.openLink(activity, new RevMobAdsListener() {
        });
    }


    public void loadNativeLink() {
        link = revmob.createLink(activity, new RevMobAdsListener() {
        });
    }

    /**
     * Kept so the session failure callback can retry with the same values.
     */
    String revMobAppId;
    int revMobBannerId;

    public void startRevMobSession(String appId, final int bannerId) {
        revMobAppId = appId;
        revMobBannerId = bannerId;
        revmob = RevMob.startWithListener(activity, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionStarted() {
                Log.i("RevMob", "Session Started");
            }

            @Override
            public void onRevMobSessionNotStarted(String message) {
                // retry the session with the same parameters
                startRevMobSession(revMobAppId, revMobBannerId);
                Log.i("RevMob", "Session Failed to Start");
            }

        }, appId);
    }

    /**
     * ADMOB loads the banner and needs initAdMobBanner first; REVMOB needs revmob from
     * startRevMobSession; UNITY shows only when UnityAds reports an ad ready and otherwise does
     * nothing.
     */
    public void show(int advert) {
        switch (advert) {
            case ADMOB: {
                adView.loadAd(adRequest);
                break;
            }
            case REVMOB: {
                revmob.showFullscreen(activity);
                break;
            }
            case STARTAPP: {
                StartAppAd.showAd(activity);
                break;
            }
            case UNITY: {
                if (UnityAds.isReady())
                    UnityAds.show(activity);
                break;
            }

        }

    }

    /**
     * Bounds come from getLeft, getTop, getRight and getBottom, so they are relative to the
     * banner's parent, not the screen.
     */
    public Rect getAdViewRect() {
        return new Rect(adView.getLeft(), adView.getTop(), adView.getRight(), adView.getBottom());
    }

    /**
     * Builds a new interstitial on each call, replacing the one from initAdmobInterstitial along
     * with its listener, and loads it with the adRequest field set by initAdMobBanner.
     */
    public void showInterstitial() {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getResources().getString(R.string.inter_id));
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing on load still passes through the 30-second check in displayInterstitial,
                // so after a recent ad mIntent starts without this one.
                displayInterstitial(ADMOB);
            }

            @Override
            public void onAdClosed() {
                // Unlike the listener in initAdmobInterstitial, this one records no
                // ads_showed_time and starts mIntent for a result with request code 1.
                if (mIntent != null)
                    activity.startActivityForResult(mIntent, 1);
            }
        });

    }

    private void unlockItem() {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(activity);
        String key = sharedPrefs.getString("key_to_unlock", "");
        int value = sharedPrefs.getInt("value_to_unlock", 0);

        sharedPrefs.edit().putInt(key, value).commit();

        Log.e("video end: key, value", key + ", " + Integer.toString(value));
    }


}
