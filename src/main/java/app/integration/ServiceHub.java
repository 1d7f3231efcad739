/*
 * Holds an owner object and, as the ironSource initialization listener, requests an interstitial
 * load once the SDK reports that initialization is done.
 */
package app.integration;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

/**
 * Merged helper of MainActivity: built with the activity once notification access is granted, and
 * with null as the ironSource init listener, which loads the first interstitial.
 */
public final class ServiceHub implements InitializationListener {
    public final Object owner;

    public ServiceHub(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializationComplete() {
        // Loading starts only after initialization completes.
        IronSource.loadInterstitial();
    }
}
