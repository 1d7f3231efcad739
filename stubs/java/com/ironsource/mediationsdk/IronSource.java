package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * Stand-in for the ironSource (LevelPlay) mediation SDK, which can't be had here. It has only the members
 * the app calls. No ad is ever ready: loads report a failure, and show does nothing.
 */
public final class IronSource {
    private static LevelPlayInterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, InitializationListener listener) {
        // Reports completion at once on the calling thread; the SDK calls back only after its own
        // setup has finished.
        if (listener != null) listener.onInitializationComplete();
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) interstitialListener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
    }

    public static void showInterstitial() {
        if (interstitialListener != null) interstitialListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), null);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner != null && banner.listener != null) banner.listener.onAdLoadFailed(new IronSourceError(606, "No ads to show"));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) banner.listener = null;
    }

    /**
     * Empty here, as is onPause; the SDK uses both to follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
