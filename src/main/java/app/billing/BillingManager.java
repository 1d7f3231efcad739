package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.s4_2;

import pending.PendingPurchasesSupport;

import store.BatteryStatus;
import store.BillingResponse;
import store.ClientBuilder;
import store.SkuParamsBuilder;
import store.StoreClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import location.callbacks.AppEventHandler;

public final class BillingManager {

    public final androidx.activity.i_2 retryConnect = new androidx.activity.i_2(25, this);
    public final Handler handler;

    public final BillingReadyListener readyListener;
    public final Activity activity;
    public int listenerType = 3;
    public final StoreClient billingClient;
    public boolean connected;
    public PurchaseListener purchaseListener;
    public SubscriptionListener subscriptionListener;

    public BillingManager(Activity activity, BillingReadyListener readyListener) {
        AppEventHandler purchaseUpdatedListener = new AppEventHandler(3, this);

        this.activity = activity;
        this.readyListener = readyListener;
        handler = new Handler();
        connected = false;
        ClientBuilder billingClientBuilder = new ClientBuilder();
        billingClientBuilder.purchasesListener = purchaseUpdatedListener;
        new BatteryStatus(0).enabled = true;
        billingClientBuilder.pendingSupport = new PendingPurchasesSupport();
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (!(billingClientBuilder.purchasesListener != null)) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (!(billingClientBuilder.pendingSupport != null)) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        if (billingClientBuilder.purchasesListener != null) {
            billingClient = new StoreClient(activity, billingClientBuilder.purchasesListener);
        } else {
            billingClient = new StoreClient(activity);
        }

        billingClient.startConnection(this);
    }

    public static void saveSubscription(BillingManager billing, Purchase purchase) {
        billing.getClass();
        String signature = purchase.b();
        Context globalContext = billing.activity;
        SharedPreferences sharedPrefs = globalContext.getSharedPreferences("preferences", 0);
        sharedPrefs.edit().putString("pay_sub_Token", signature).apply();
        ArrayList skuList = purchase.c();
        Iterator it = skuList.iterator();
        while (it.hasNext()) {
            String type = (String) it.next();
            sharedPrefs.edit().putString("sub_type", type).apply();
        }
    }

    public final void onBillingSetup(BillingResponse result) {
        if (result.responseCode == 0) {
            connected = true;
            if (readyListener != null) {
                readyListener.onReady();
            }
        } else {
            // Retry the connection after a second
            handler.removeCallbacks(retryConnect);
            handler.postDelayed(retryConnect, 1000L);
        }
    }

    public final void queryPurchases(PurchasesCallback listener, String... skus) {
        StoreClient client = billingClient;
        if (!connected) {
            listener.onPurchasesLoaded(new ArrayList());
            return;
        }
        Collection skuList = new ArrayList();
        Collections.addAll(skuList, skus);
        SkuParamsBuilder skuDetailsParams = new SkuParamsBuilder(0);
        skuDetailsParams.skuList = new ArrayList(skuList);
        skuDetailsParams.skuType = "inapp";
        try {
            client.querySkuDetails(skuDetailsParams.build(), new QueryCallback(listener, 0));
            skuDetailsParams.skuType = "subs";
            client.querySkuDetails(skuDetailsParams.build(), new QueryCallback(listener, 1));
        } catch (NullPointerException e) {
            listener.onPurchasesLoaded(new ArrayList());
        }
    }

    public final void purchaseProduct(String productId, PurchaseListener listener) {
        listenerType = 1;
        purchaseListener = listener;
        if (!connected) {
            listener.onBillingUnavailable();
            return;
        }
        Collection skuList = new ArrayList();
        skuList.add(productId);
        SkuParamsBuilder skuDetailsParams = new SkuParamsBuilder(0);
        skuDetailsParams.skuList = new ArrayList(skuList);
        skuDetailsParams.skuType = "inapp";
        s4_2 params = skuDetailsParams.build();
        SkuDetailsHandler skuDetailsResponseListener = new SkuDetailsHandler(this, productId, 1);
        billingClient.querySkuDetails(params, skuDetailsResponseListener);
    }

    public final void subscribe(String productId, SubscriptionListener listener) {
        listenerType = 2;
        subscriptionListener = listener;
        if (!connected) {
            listener.onBillingUnavailable();
            return;
        }
        Collection skuList = new ArrayList();
        skuList.add(productId);
        SkuParamsBuilder skuDetailsParams = new SkuParamsBuilder(0);
        skuDetailsParams.skuList = new ArrayList(skuList);
        skuDetailsParams.skuType = "subs";
        s4_2 params = skuDetailsParams.build();
        SkuDetailsHandler skuDetailsResponseListener = new SkuDetailsHandler(this, productId, 0);
        billingClient.querySkuDetails(params, skuDetailsResponseListener);
    }
}
