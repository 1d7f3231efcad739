/*
 * Forwards the result of one SKU details query to a PurchasesCallback as a new ArrayList copy of
 * the list. Mode 0 serves the in-app query and mode 1 the subscription query. Both modes pass on
 * only a successful, non-empty result, so failures and empty lists produce no callback at all.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class QueryCallback implements SkuDetailsResponseListener {
    public final int mode;
    public final PurchasesCallback callback;

    public QueryCallback(PurchasesCallback purchasesCallback, int mode) {
        this.mode = mode;
        this.callback = purchasesCallback;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        switch (this.mode) {
            case 0:
                if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                    this.callback.onPurchasesLoaded(new ArrayList(list));
                }
                break;
            default:
                if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                    this.callback.onPurchasesLoaded(new ArrayList(list));
                    break;
                }
        }
    }
}
