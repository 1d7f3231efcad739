package app.billing;

import store.BillingResponse;
import store.SkuDetailsCallback;

import java.util.ArrayList;

public final class QueryCallback implements SkuDetailsCallback {
    public final int mode;
    public final PurchasesCallback callback;

    public QueryCallback(PurchasesCallback purchasesCallback, int mode) {
        this.mode = mode;
        this.callback = purchasesCallback;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResponse billingResult, ArrayList list) {
        switch (this.mode) {
            case 0:
                if (billingResult.responseCode == 0 && list != null && list.size() > 0) {
                    this.callback.onPurchasesLoaded(list);
                }
                break;
            default:
                if (billingResult.responseCode == 0 && list != null && list.size() > 0) {
                    this.callback.onPurchasesLoaded(list);
                    break;
                }
        }
    }
}
