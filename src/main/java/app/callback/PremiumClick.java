/*
 * Handles taps on ActivityPremiumNew by mode: go back, open the privacy policy, or start a
 * purchase of the yearly, monthly or one-time product. The purchase modes pass a string resource
 * ID, not the product string, to startPurchase.
 */
package app.callback;

import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import app.browser.BrowserLauncher;

public final class PremiumClick implements View.OnClickListener {

    private final int mode;
    private final ActivityPremiumNew activity;

    public PremiumClick(ActivityPremiumNew activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = ActivityPremiumNew.RESULT_CANCELED;
                activity.onBackPressed();
                return;
            }
            case 1: {
                int i = ActivityPremiumNew.RESULT_CANCELED;
                activity.getClass();
                BrowserLauncher.openUrl(activity, "https://privacy.example/policy");
                return;
            }
            // Mode 2 buys yearly and mode 3 monthly. Every other mode buys the one-time product,
            // so a new mode number falls into a one-time purchase unless it gets its own case.
            case 2: {
                int i = ActivityPremiumNew.RESULT_CANCELED;
                activity.startPurchase(R.string.id_sub_year);
                return;
            }
            case 3: {
                int i = ActivityPremiumNew.RESULT_CANCELED;
                activity.startPurchase(R.string.id_sub_month);
                return;
            }
            default: {
                int i = ActivityPremiumNew.RESULT_CANCELED;
                activity.startPurchase(R.string.id_pay);
            }
        }
    }
}
