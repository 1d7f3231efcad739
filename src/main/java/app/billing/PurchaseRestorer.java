/*
 * Handles billing query results that restore earlier purchases. onSubscriptionsQueried tells the
 * purchase listener that a restore succeeded. onPurchaseHistoryResponse walks the history records
 * and saves in shared preferences, under pay_lifetime, whether the product named by
 * R.string.id_pay counts as paid.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.zenritec.ios.lockscreen.R;

import store.BillingResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseRestorer {

    public final BillingManager billing;

    public PurchaseRestorer(BillingManager billing) {
        this.billing = billing;
    }

    public final void onSubscriptionsQueried(BillingResponse billingResult) {
        billing.getClass();
        if (billingResult.responseCode == 0 && billing.purchaseListener != null) {
            billing.purchaseListener.onPurchaseRestored();
        }
    }

    public final void onPurchaseHistoryResponse(BillingResponse billingResult, List history) {
        billing.getClass();
        // Response code 7 means the item is already owned
        boolean paid = billingResult.responseCode == 7 || billingResult.responseCode == 0;
        // A null history writes nothing and leaves any earlier pay_lifetime value in place.
        if (history != null) {
            Iterator it = history.iterator();

            while (it.hasNext()) {
                PurchaseHistoryRecord r = (PurchaseHistoryRecord) it.next();
                if (r != null) {
                    ArrayList arrayList = new ArrayList();
                    JSONObject originalJson = r.c;

                    // Product ids come from the productIds array when it is present, otherwise
                    // from a single productId field; a record with neither adds nothing.
                    if (!originalJson.has("productIds")) {
                        if (originalJson.has("productId")) {
                            arrayList.add(originalJson.optString("productId"));
                        }
                    } else {
                        JSONArray jSONArray3 = originalJson.optJSONArray("productIds");
                        if (jSONArray3 != null) {
                            for (int length = 0; length < jSONArray3.length(); length++) {
                                arrayList.add(jSONArray3.optString(length));
                            }
                        }
                    }

                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        String skuItem = (String) it2.next();
                        Context globalContext = billing.activity;
                        // Only ids equal to the id_pay string are saved, and other products in the
                        // history are ignored. Several matching records each rewrite the same key.
                        if (skuItem.equals(globalContext.getString(R.string.id_pay))) {
                            globalContext.getSharedPreferences("preferences", 0).edit().putBoolean("pay_lifetime", paid).apply();
                        }
                    }
                }
            }
        }
    }
}
