/*
 * Billing callbacks for ActivityPremiumAbTest. Once the BillingManager is ready, it queries
 * purchases for three products: the one-time item and the monthly and three-month subscriptions.
 * When the list arrives, it hands it to the activity on the UI thread.
 */
package app.callback;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import app.billing.BillingManager;
import app.billing.BillingReadyListener;
import app.billing.PurchasesCallback;
import app.broadcast.TaskRunnable;

import java.util.ArrayList;

public final class PremiumAbTestBilling implements BillingReadyListener, PurchasesCallback {

    private final ActivityPremiumAbTest activity;

    public PremiumAbTestBilling(ActivityPremiumAbTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesLoaded(ArrayList arrayList) {
        int i = ActivityPremiumAbTest.RESULT_CANCELED;
        activity.getClass();
        // The loaded list is wrapped in a TaskRunnable with code 23 and run on the UI thread,
        // where the activity's views can be touched.
        activity.runOnUiThread(new TaskRunnable(activity, 23, arrayList));
    }

    @Override
    public final void onReady() {
        BillingManager billingManager = activity.paymentHelper;
        // The purchases callback is a fresh instance tied to the same activity.
        PremiumAbTestBilling premiumAbTestBilling = new PremiumAbTestBilling(activity);
        ActivityPremiumAbTest activity = this.activity;
        // Product IDs come from string resources, in this order: one-time, monthly, three-month.
        String[] productIds = {activity.getString(R.string.id_pay), activity.getString(R.string.id_sub_month), activity.getString(R.string.id_sub_3_month)};
        billingManager.queryPurchases(premiumAbTestBilling, productIds);
    }
}
