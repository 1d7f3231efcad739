/*
 * Receives the SKU details for a single product id and launches the Play billing flow for it on
 * the manager's activity. Mode 0, created by subscribe, builds subscription parameters; when
 * saveSubscription has stored a token, it adds update parameters that name that old token. Mode 1,
 * created by purchaseProduct, builds plain purchase parameters. A failed or empty query is
 * reported by posting a UiCallbackRunner to the activity's UI thread, so the listener runs there.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Iterator;
import java.util.List;

public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final int mode;
    public final BillingManager billingManager;
    /**
     * The product id that must equal SkuDetails.getSku() exactly for a flow to start.
     */
    public final String sku;

    public SkuDetailsHandler(BillingManager billingManager, String str, int mode) {
        this.mode = mode;
        this.billingManager = billingManager;
        this.sku = str;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        int i = this.mode;
        String str = sku;
        BillingManager billingManager = this.billingManager;
        Activity activity;

        switch (i) {
            case 0:
                billingManager.getClass();
                activity = billingManager.activity;
                // Success needs code 0 and at least one entry; anything else falls through to the
                // UI-thread report below.
                if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                    Iterator it = skuDetailsList.iterator();
                    while (it.hasNext()) {
                        SkuDetails SkuDetails = (SkuDetails) it.next();
                        if (SkuDetails.getSku().equals(str)) {
                            // The empty default means no saved subscription, which selects the
                            // plain flow.
                            String string = activity.getSharedPreferences("preferences", 0).getString("pay_sub_Token", "");

                            BillingFlowParams flowParams;

                            if (string.isEmpty()) {
                                BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
                                billingFlowParamsBuilder.setSkuDetails(SkuDetails);
                                flowParams = billingFlowParamsBuilder.build();
                            } else {
                                // An existing subscription token makes this an upgrade/downgrade of that subscription
                                BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
                                BillingFlowParams.SubscriptionUpdateParams.Builder billingFlowParamsProrationDetailsParamsBuilder2 = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                                billingFlowParamsProrationDetailsParamsBuilder2.setOldPurchaseToken(string);
                                billingFlowParamsProrationDetailsParamsBuilder2.setSubscriptionReplacementMode(3);
                                billingFlowParamsBuilder.setSubscriptionUpdateParams(billingFlowParamsProrationDetailsParamsBuilder2.build());
                                billingFlowParamsBuilder.setSkuDetails(SkuDetails);
                                flowParams = billingFlowParamsBuilder.build();
                            }

                            // Only the first SkuDetails with a matching id is used, and the method
                            // returns right after launching.
                            billingManager.billingClient.launchBillingFlow(activity, flowParams);
                            return;
                        }
                    }
                    // A successful response with no matching id ends here without launching a flow
                    // or calling any listener.
                    return;
                }

                // Runs UiCallbackRunner mode 0, which calls subscriptionListener.onSubscribed if
                // one is set.
                activity.runOnUiThread(new UiCallbackRunner(billingManager, 0));
                return;
            default:
                billingManager.getClass();
                activity = billingManager.activity;
                if (billingResult.getResponseCode() != 0 || skuDetailsList == null || skuDetailsList.size() <= 0) {
                    // Runs UiCallbackRunner mode 1, which calls purchaseListener.onPurchaseFailed
                    // if one is set.
                    activity.runOnUiThread(new UiCallbackRunner(billingManager, 1));
                    return;
                }
                Iterator it = skuDetailsList.iterator();
                while (it.hasNext()) {
                    SkuDetails SkuDetails = (SkuDetails) it.next();
                    if (SkuDetails.getSku().equals(str)) {
                        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
                        billingFlowParamsBuilder.setSkuDetails(SkuDetails);
                        BillingFlowParams flowParams = billingFlowParamsBuilder.build();
                        billingManager.billingClient.launchBillingFlow(activity, flowParams);
                        return;
                    }
                }
                // As in mode 0, a list with no matching id yields neither a flow nor a callback.
                return;
        }
    }
}
