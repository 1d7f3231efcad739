/*
 * Runnable that SkuDetailsHandler posts to the activity's UI thread to notify the manager's
 * current listener. Mode 0 calls onSubscribed on subscriptionListener, and any other mode calls
 * onPurchaseFailed on purchaseListener; either call is skipped when that listener is null. The
 * listener is read when run() executes, not when the runner is created.
 */
package app.billing;

public final class UiCallbackRunner implements Runnable {
    public final int mode;
    public final BillingManager billingManager;

    public UiCallbackRunner(BillingManager billingManager, int mode) {
        this.mode = mode;
        this.billingManager = billingManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SubscriptionListener subscriptionListener = this.billingManager.subscriptionListener;
                if (subscriptionListener != null) {
                    subscriptionListener.onSubscribed();
                    return;
                }
                return;
            default:
                PurchaseListener purchaseListener = this.billingManager.purchaseListener;
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseFailed();
                    return;
                }
                return;
        }
    }
}
