/*
 * Billing callbacks for ActivityPremiumNew. They follow the same flow as the other premium screen,
 * but with a yearly plan in place of the three-month one. Purchases for three products are queried
 * once billing is ready, and the result is passed to the activity on the UI thread.
 */
package app.callback;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import app.billing.BillingManager;
import app.billing.BillingReadyListener;
import app.billing.PurchasesCallback;
import app.broadcast.TaskRunnable;

import java.util.ArrayList;

public final class PremiumBilling implements BillingReadyListener, PurchasesCallback {

    private final ActivityPremiumNew activity;

    public PremiumBilling(ActivityPremiumNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesLoaded(ArrayList arrayList) {
        int i = ActivityPremiumNew.RESULT_CANCELED;
        activity.getClass();
        // Runs a TaskRunnable with code 24 and the loaded list on the UI thread.
        activity.runOnUiThread(new TaskRunnable(activity, 24, arrayList));
    }

    @Override
    public final void onReady() {
        BillingManager billingManager = activity.paymentHelper;
        PremiumBilling premiumBilling = new PremiumBilling(activity);
        ActivityPremiumNew activity = this.activity;
        // Product order: one-time, monthly, yearly, each read from a string resource.
        String[] productIds = {activity.getString(R.string.id_pay), activity.getString(R.string.id_sub_month), activity.getString(R.string.id_sub_year)};
        billingManager.queryPurchases(premiumBilling, productIds);
    }
}
