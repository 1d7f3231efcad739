/*
 * Receives the billing library's answer to a consume request; the result and token are not read,
 * so nothing changes whatever the outcome.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Consume listener for an in-app product other than id_pay (AppEventHandler); the consumed product grants nothing.
 */
public final class ConsumeCallback implements ConsumeResponseListener {
    public final BillingManager billingManager;

    public ConsumeCallback(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    }
}
