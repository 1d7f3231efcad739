/*
 * Handles taps on ActivityPremiumAbTest by mode: go back, open the privacy policy in a browser, or
 * buy the currently selected plan through the activity's BillingManager.
 */
package app.callback;

import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import app.browser.BrowserLauncher;
import app.notification.NotificationDispatcher;
import location.callbacks.AppEventHandler;

public final class PremiumAbTestClick implements View.OnClickListener {

    private final int mode;
    private final ActivityPremiumAbTest activity;

    public PremiumAbTestClick(ActivityPremiumAbTest activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = ActivityPremiumAbTest.RESULT_CANCELED;
                activity.onBackPressed();
                return;
            }
            case 1: {
                int i = ActivityPremiumAbTest.RESULT_CANCELED;
                activity.getClass();
                BrowserLauncher.openUrl(activity, "https://privacy.example/policy");
                return;
            }
            default: {
                // selectedSubscription holds a string resource ID, not a product ID. If it equals
                // R.string.id_pay, the product is bought once; any other ID is resolved to its
                // string and bought as a subscription.
                int selected = activity.selectedSubscription;
                if (selected == R.string.id_pay) {
                    // A one-time purchase reports to an AppEventHandler with code 9; a
                    // subscription reports to a NotificationDispatcher with code 10.
                    activity.paymentHelper.purchaseProduct(activity.getString(R.string.id_pay), new AppEventHandler(9, activity));
                } else {
                    activity.paymentHelper.subscribe(activity.getString(selected), new NotificationDispatcher(10, activity));
                }
            }
        }
    }
}
