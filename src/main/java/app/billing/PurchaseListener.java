/*
 * Outcomes of an in-app purchase or restore, reported by the billing classes.
 */
package app.billing;

public interface PurchaseListener {

    void onBillingUnavailable();

    void onPurchaseCancelled();

    void onPurchaseFailed();

    void onPurchaseRestored();
}
