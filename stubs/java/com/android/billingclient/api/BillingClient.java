/* Stand-in for Google Play Billing Library (com.android.billingclient:billing), which can not be had here: only the members the app calls. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A store that connects, lists its own products (the JSON array in the file named by the system property
 * "billing.stub.catalogue", default stubs/billing/products.json) and answers unpaid: a purchase flow ends with
 * ERROR and no purchase, and nothing is owned. Only {@link #recordPurchase} (for tests) records a purchase.
 * Callbacks arrive on the main thread, as with the real client.
 */
public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always reports OK (0) on the next main-loop turn, and onBillingServiceDisconnected
        // is never called. The Play client, in contrast, can fail to connect or drop the
        // connection later.
        ready = true;
        BillingResult result = result(0);
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(-1), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        BillingResult result;
        try {
            // Products come from the local JSON file, not from Play. When not ready, the result is
            // SERVICE_DISCONNECTED (-1) with a null list. An unreadable file gives ERROR (6) with
            // whatever products were found before the failure.
            JSONArray catalogue = catalogue();
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (params.skuType.equals(product.optString("type")) && params.skusList.contains(product.optString("productId"))) {
                    found.add(new SkuDetails(product.toString()));
                }
            }
            result = result(0);
        } catch (IOException | JSONException e) {
            result = result(6);
        }
        BillingResult response = result;
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(response, found));
    }

    /** There is no store to pay in: the flow ends at once with ERROR and no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The Play client opens its purchase screen and returns OK when the flow launches. Here
        // the call returns ERROR (6), or SERVICE_DISCONNECTED (-1) when not connected, and
        // onPurchasesUpdated receives a null list.
        BillingResult result = result(ready ? 6 : -1);
        mainHandler.post(() -> listener.onPurchasesUpdated(result, null));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = ownedPurchase(params.purchaseToken);
        // Only tokens added by recordPurchase are known. Any other token gives ITEM_NOT_OWNED (8).
        int code = !ready ? -1 : purchase == null ? 8 : 0;
        if (code == 0) {
            try {
                purchase.acknowledge();
            } catch (JSONException e) {
                code = 6;
            }
        }
        BillingResult result = result(code);
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = ownedPurchase(params.purchaseToken);
        int code = !ready ? -1 : purchase == null ? 8 : 0;
        if (code == 0) {
            owned.remove(purchase);
        }
        BillingResult result = result(code);
        mainHandler.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    /**
     * For tests only: records a purchased, not yet acknowledged product for this client and reports it to the
     * client's PurchasesUpdatedListener, as the store does when a purchase flow completes.
     */
    public static void recordPurchase(BillingClient client, String productId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productIds", new JSONArray().put(productId));
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("purchaseState", 1);
        json.put("acknowledged", false);
        Purchase purchase = new Purchase(json.toString());
        client.owned.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        BillingResult result = result(0);
        client.mainHandler.post(() -> client.listener.onPurchasesUpdated(result, purchases));
    }

    private Purchase ownedPurchase(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static JSONArray catalogue() throws IOException, JSONException {
        File file = new File(System.getProperty("billing.stub.catalogue", "stubs/billing/products.json"));
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
