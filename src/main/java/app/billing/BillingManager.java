/*
 * Wraps a Play Billing client for one activity. The constructor builds the client and starts
 * connecting. onBillingSetupFinished then either marks the manager connected and calls the ready
 * listener, or schedules retryConnect a second later. purchaseProduct and subscribe store their
 * listener and query SKU details for one product, and a SkuDetailsHandler launches the billing
 * flow from that result. queryPurchases asks for both in-app and subscription details and reports
 * through QueryCallback. All three entry points check connected first and answer at once when
 * setup has not succeeded, so a call made before onReady fails fast instead of waiting.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import location.callbacks.AppEventHandler;

public final class BillingManager implements BillingClientStateListener {

    /**
     * Posted on handler after each failed setup; because it is one final instance, removeCallbacks
     * can drop any earlier pending post of it.
     */
    public final androidx.activity.PostedAction retryConnect = new androidx.activity.PostedAction(25, this);
    public final Handler handler;

    public final BillingReadyListener readyListener;
    public final Activity activity;
    /**
     * Set to 1 by purchaseProduct and 2 by subscribe; it starts at 3 before either flow has begun.
     */
    public int listenerType = 3;
    public BillingClient billingClient;
    /**
     * Becomes true only in onBillingSetupFinished on response code 0, and every public request
     * checks it first.
     */
    public boolean connected;
    public PurchaseListener purchaseListener;
    public SubscriptionListener subscriptionListener;

    public BillingManager(Activity activity, BillingReadyListener readyListener) {
        AppEventHandler purchaseUpdatedListener = new AppEventHandler(3, this);

        this.activity = activity;
        this.readyListener = readyListener;
        handler = new Handler();
        connected = false;
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(activity);
        billingClientBuilder.setListener(purchaseUpdatedListener);
        // Pending purchases are enabled for one-time products only.
        billingClientBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        billingClient = billingClientBuilder.build();

        // Connecting last means the setup callbacks can rely on billingClient, handler and the
        // listeners already being assigned.
        billingClient.startConnection(this);
    }

    /**
     * Stores the purchase token under pay_sub_Token, which SkuDetailsHandler later reads to turn a
     * new subscription into a replacement. Each product id is written to sub_type in turn, so with
     * products [a, b] the key ends as b.
     */
    public static void saveSubscription(BillingManager billing, Purchase purchase) {
        // Dereferences billing, so a null manager throws NullPointerException before anything is
        // written.
        billing.getClass();
        String signature = purchase.getPurchaseToken();
        Context globalContext = billing.activity;
        SharedPreferences sharedPrefs = globalContext.getSharedPreferences("preferences", 0);
        sharedPrefs.edit().putString("pay_sub_Token", signature).apply();
        ArrayList skuList = purchase.getProducts();
        Iterator it = skuList.iterator();
        while (it.hasNext()) {
            String type = (String) it.next();
            sharedPrefs.edit().putString("sub_type", type).apply();
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Code 0 is the OK response; any other code leaves connected false and schedules a retry
        // instead of notifying readyListener.
        if (result.getResponseCode() == 0) {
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

    @Override
    public final void onBillingServiceDisconnected() {
    }

    /**
     * May call onPurchasesLoaded zero, one or two times: once per product type whose query returns
     * a non-empty list, or once with an empty list when not connected or a query throws.
     */
    public final void queryPurchases(PurchasesCallback listener, String... skus) {
        BillingClient client = billingClient;
        if (!connected) {
            listener.onPurchasesLoaded(new ArrayList());
            return;
        }
        Collection skuList = new ArrayList();
        Collections.addAll(skuList, skus);
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        // The same builder serves both queries, and only the type changes between the two build()
        // calls.
        skuDetailsParams.setSkusList(new ArrayList(skuList));
        skuDetailsParams.setType("inapp");
        try {
            client.querySkuDetailsAsync(skuDetailsParams.build(), new QueryCallback(listener, 0));
            skuDetailsParams.setType("subs");
            client.querySkuDetailsAsync(skuDetailsParams.build(), new QueryCallback(listener, 1));
        } catch (NullPointerException e) {
            listener.onPurchasesLoaded(new ArrayList());
        }
    }

    public final void purchaseProduct(String productId, PurchaseListener listener) {
        // The listener is stored before the connection check so that UiCallbackRunner can find it
        // when the details query fails.
        listenerType = 1;
        purchaseListener = listener;
        if (!connected) {
            listener.onBillingUnavailable();
            return;
        }
        Collection skuList = new ArrayList();
        skuList.add(productId);
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(new ArrayList(skuList));
        skuDetailsParams.setType("inapp");
        SkuDetailsParams params = skuDetailsParams.build();
        // Mode 1 makes SkuDetailsHandler launch a plain in-app purchase and report failures to
        // purchaseListener.
        SkuDetailsHandler skuDetailsResponseListener = new SkuDetailsHandler(this, productId, 1);
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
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
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(new ArrayList(skuList));
        skuDetailsParams.setType("subs");
        SkuDetailsParams params = skuDetailsParams.build();
        // Mode 0 makes SkuDetailsHandler treat this as a subscription, replacing the one whose
        // token was saved if there is one.
        SkuDetailsHandler skuDetailsResponseListener = new SkuDetailsHandler(this, productId, 0);
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }
}
