/* Stand-in for Google Play Billing Library (com.android.billingclient:billing), which can not be had here: only the members the app calls. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
