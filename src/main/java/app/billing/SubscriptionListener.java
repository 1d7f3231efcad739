/*
 * Outcomes of a subscription flow, including success, reported by the billing classes.
 */
package app.billing;

public interface SubscriptionListener {

    void onBillingUnavailable();

    void onPurchaseCancelled();

    void onPurchaseFailed();

    void onPurchaseRestored();

    void onSubscribed();
}
