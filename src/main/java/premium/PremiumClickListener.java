/*
 * One click listener per button of ActivityPremium, told apart by mode. The plan buttons only
 * record a choice in payTitleRes and update the cards, and the buy button later reads that choice.
 */
package premium;

import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremium;

/**
 * Buttons of ActivityPremium: 0 close, 1 month, 2 year, 3 lifetime (each marks its card and
 * keeps its product in payTitleRes), 4 buys the marked product.
 */
public final class PremiumClickListener implements View.OnClickListener {
    private final ActivityPremium activity;
    private final int mode;

    public PremiumClickListener(ActivityPremium activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ActivityPremium activity = this.activity;
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 4: {
                // A fresh billing listener is created for each purchase and reports the outcome
                // back to the activity.
                PremiumBillingListener listener = new PremiumBillingListener(activity);
                // The one-time product goes through purchaseProduct and the subscriptions through
                // subscribe. payTitleRes holds a string resource id, which is resolved to the
                // product id here.
                if (activity.payTitleRes == R.string.id_pay) {
                    activity.billing.purchaseProduct(activity.getString(R.string.id_pay), listener);
                } else {
                    activity.billing.subscribe(activity.getString(activity.payTitleRes), listener);
                }
                return;
            }
            default:
                // Mode 1 maps to the month id and 2 to the year id; anything else reaching here,
                // that is 3, maps to the one-time id.
                activity.payTitleRes = mode == 1 ? R.string.id_sub_month : mode == 2 ? R.string.id_sub_year : R.string.id_pay;
                activity.monthOption.setSelected(mode == 1);
                activity.yearOption.setSelected(mode == 2);
                activity.lifetimeOption.setSelected(mode == 3);
                // INVISIBLE keeps each checkmark's space, so the cards do not shift as the choice
                // moves; for example, mode 2 shows only yearCheck.
                activity.monthCheck.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);
                activity.yearCheck.setVisibility(mode == 2 ? View.VISIBLE : View.INVISIBLE);
                activity.lifetimeCheck.setVisibility(mode == 3 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
