/*
 * Receives product details lists produced by BillingManager.queryPurchases.
 */
package app.billing;

import java.util.ArrayList;

public interface PurchasesCallback {

    void onPurchasesLoaded(ArrayList purchases);
}
