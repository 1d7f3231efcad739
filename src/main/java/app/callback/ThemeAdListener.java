/*
 * Serves the theme editor both as an interstitial ad listener and as a premium-theme dialog
 * callback. Only two events act. A premium tap opens a premium screen, and a closed interstitial
 * finishes the editor through ActivityEditTheme.finishWithTheme with the activity's flagReady
 * value. Every other ad or dialog event is ignored.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import app.badge.AppPrefs;
import app.dialog.PremiumThemeCallback;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class ThemeAdListener implements LevelPlayInterstitialListener, PremiumThemeCallback {

    public final ActivityEditTheme activity;

    public ThemeAdListener(ActivityEditTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onPremiumClick() {
        Activity context;
        Class<?> cls;

        // AppPrefs.isIapTest chooses the screen: true opens ActivityPremiumNew, false opens
        // ActivityPremiumAbTest, both started from the editor.
        if (AppPrefs.isIapTest(this.activity)) {
            context = activity;
            cls = ActivityPremiumNew.class;
        } else {
            context = activity;
            cls = ActivityPremiumAbTest.class;
        }
        activity.startActivity(new Intent(context, cls));
    }

    @Override
    public void onRateClick() {
    }

    @Override
    public void onWatchVideoClick() {
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        // flagReady is read when the ad closes, not when this listener was built.
        ActivityEditTheme.finishWithTheme(activity, activity.flagReady);
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {
    }
}
