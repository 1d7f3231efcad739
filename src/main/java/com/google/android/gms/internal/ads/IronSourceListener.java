/*
 * Serves as both the ironSource initialization callback and the LevelPlay banner callback, with
 * kind choosing what each callback does. Only initialization has any behaviour, and only for kind
 * 9. The methods shown never read target.
 */
package com.google.android.gms.internal.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * Merged ad callbacks picked by kind: 9 = ironSource init listener (loads the first interstitial),
 * 10 = banner listener (a banner that loads or fails needs nothing more).
 */
public final class IronSourceListener implements InitializationListener, LevelPlayBannerListener {
    public final int kind;
    public final Object target;

    public IronSourceListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializationComplete() {
        // Any other kind, including the banner kind 10, does nothing when initialization
        // completes.
        switch (kind) {
            case 9:
                // The first interstitial is requested only after the SDK reports that it is
                // initialized.
                IronSource.loadInterstitial();
                break;
            default:
                break;
        }
    }

    /**
     * Load success and failure are ignored for every kind.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
    }
}
