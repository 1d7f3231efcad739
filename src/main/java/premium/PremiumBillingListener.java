/*
 * Bridges billing callbacks to ActivityPremium. onReady starts a product query, the results fill
 * the price labels, and purchase outcomes end as a toast, with a restored purchase also finishing
 * the screen with RESULT_OK.
 */
package premium;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremium;

import java.util.ArrayList;

import app.billing.BillingReadyListener;
import app.billing.PurchaseListener;
import app.billing.PurchasesCallback;
import app.billing.SubscriptionListener;
import app.lockscreen.util.AppUtils;

/**
 * Billing callbacks of ActivityPremium: loads the month, year and lifetime prices into their
 * labels; a purchase shows done and closes the screen, a failure shows the error toast.
 */
public final class PremiumBillingListener implements BillingReadyListener, PurchasesCallback, PurchaseListener, SubscriptionListener {
    /**
     * The activity is read for its billing client, product id strings and price views; the
     * listener holds no other state.
     */
    private final ActivityPremium activity;

    public PremiumBillingListener(ActivityPremium activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        // Queries the three product ids; the returned details come back through onPurchasesLoaded.
        activity.billing.queryPurchases(this, activity.getString(R.string.id_sub_month), activity.getString(R.string.id_sub_year), activity.getString(R.string.id_pay));
    }

    @Override
    public final void onPurchasesLoaded(ArrayList purchases) {
        // Matching is by SKU against the month and year ids. Any other SKU, including the one-time
        // product, fills the lifetime label, and an empty list leaves all labels unchanged.
        for (Object item : purchases) {
            SkuDetails details = (SkuDetails) item;
            if (details.getSku().equals(activity.getString(R.string.id_sub_month))) {
                activity.monthPrice.setText(details.getPrice());
            } else if (details.getSku().equals(activity.getString(R.string.id_sub_year))) {
                activity.yearPrice.setText(details.getPrice());
            } else {
                activity.lifetimePrice.setText(details.getPrice());
            }
        }
    }

    @Override
    public final void onBillingUnavailable() {
        AppUtils.showToast(activity, R.string.error);
    }

    @Override
    public final void onPurchaseCancelled() {
    }

    @Override
    public final void onPurchaseFailed() {
        AppUtils.showToast(activity, R.string.error);
    }

    @Override
    public final void onPurchaseRestored() {
        AppUtils.showToast(activity, R.string.done);
        // RESULT_OK tells the caller the purchase went through before the screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onSubscribed() {
        AppUtils.showToast(activity, R.string.error);
    }
}
