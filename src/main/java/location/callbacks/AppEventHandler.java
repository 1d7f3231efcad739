/*
 * Routes callbacks from billing, the lock screen, the theme editor and the premium screens into
 * one class. The kind, fixed at construction, decides how `target` is cast and which branch of
 * each callback runs. Billing results come in through onPurchasesUpdated with a BillingManager as
 * target. That method calls the manager's purchase or subscription listener, and those are often
 * other instances of this class whose kind is 9 or 10.
 */
package location.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingManager;
import app.billing.ConsumeCallback;
import app.billing.PurchaseListener;
import app.billing.SubscriptionListener;
import app.dialog.ConfirmCallback;
import app.dialog.DelayedRunnable;
import app.lockscreen.LockScreenController;
import app.lockscreen.util.AppUtils;
import app.notification.NotificationDispatcher;
import app.ui2.AnimationFragment;
import app.widget.SeekListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's merged callback, picked by kind: 3 BillingManager's purchases listener, 4 the editor
 * guide's swipe, 5 AnimationFragment confirm, 6 lock-screen password (slide out, cancel), 7 the
 * music seek bar (ViewSeeBar reads target), 8 the editor's "Apply theme?" confirm, 9 and 10 the
 * purchase outcome of the premium screens. The library lambdas R8 merged into this class are in
 * AppEventHandlerUnused.java.
 */
public final class AppEventHandler implements ConfirmCallback, SeekListener, PurchaseListener, SubscriptionListener,
        lockview.PassConfirmListener, PurchasesUpdatedListener, views.SwipeListener {
    // Discriminator selects behavior for both dispatch and callbacks.
    public final int kind;
    /**
     * The object a callback acts on. Its type must match the kind, because each branch casts it
     * without checking.
     */
    public Object target;

    public AppEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Used for the editor guide's pager. Kind 4 ignores both onCancel and onConfirm.
     */
    public AppEventHandler(ViewPager2 pager) {
        this.kind = 4;
        this.target = pager;
    }

    @Override
    public void onCancel() {
        // Kind 6 and any kind not listed here fall through to the editor handling in default.
        switch (kind) {
            case 6: // LockScreenController
                LockScreenController controller = (LockScreenController) target;
                // Cancelling the password prompt only dismisses the unlock swipe; the lock screen
                // stays up.
                controller.unlockSwipe.dismiss();
                break;
            case 4:
            case 5:
                break;
            default:
                ActivityEditTheme activity = (ActivityEditTheme) target;
                // flagReady is set before the ad check so the outcome is recorded on both paths.
                // Cancel stores false here, and onConfirm stores true.
                activity.flagReady = false;
                // If an interstitial is loaded, it is shown and finishWithTheme is not called
                // here. Otherwise the editor finishes at once with the current flag.
                if (IronSource.isInterstitialReady()) {
                    Log.d("devtag", "show false");
                    IronSource.showInterstitial();
                } else {
                    ActivityEditTheme.finishWithTheme(
                            activity, activity.flagReady);
                }
                break;
        }
    }

    @Override
    public void onConfirm() {
        // Kinds other than 5 are all treated as the editor's "Apply theme?" dialog, so `target`
        // must then be an ActivityEditTheme.
        switch (kind) {
            case 5: // AnimationFragment
                AnimationFragment frag = (AnimationFragment) target;
                frag.loadData();
                break;
            default: { // ActivityEditTheme
                ActivityEditTheme activity = (ActivityEditTheme) target;
                activity.flagReady = true;
                if (IronSource.isInterstitialReady()) {
                    Log.d("devtag", "show true");
                    IronSource.showInterstitial();
                } else {
                    ActivityEditTheme.finishWithTheme(
                            activity, activity.flagReady);
                }
                break;
            }
        }
    }

    @Override
    public void onPurchaseRestored() {
        // Both premium screens react the same way: a "done" toast, RESULT_OK, then finish(). Kind
        // 9 needs an ActivityPremiumAbTest; any other kind needs an ActivityPremiumNew.
        switch (kind) {
            case 9: {
                ActivityPremiumAbTest activity = (ActivityPremiumAbTest) target;
                AppUtils.showToast(activity, R.string.done);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            default: {
                ActivityPremiumNew activity = (ActivityPremiumNew) target;
                AppUtils.showToast(activity, R.string.done);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void onBillingUnavailable() {
        // Only the A/B-test screen shows an error here. For every other kind the call does
        // nothing.
        switch (kind) {
            case 9: // ActivityPremiumAbTest
                AppUtils.showToast((ActivityPremiumAbTest) target, R.string.error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPurchaseFailed() {
        switch (kind) {
            case 9: // ActivityPremiumAbTest
                AppUtils.showToast((ActivityPremiumAbTest) target, R.string.error);
                break;
            default: // ActivityPremiumNew
                AppUtils.showToast((ActivityPremiumNew) target, R.string.error);
                break;
        }
    }

    @Override
    public void onSubscribed() {
        // Shows the error toast on an ActivityPremiumNew target, whatever the kind.
        // onPurchasesUpdated calls this when a subscription comes back in purchase state 0, or
        // after billing errors 5, 6 or a negative code.
        AppUtils.showToast((ActivityPremiumNew) target, R.string.error);
    }

    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    public void slideOut() {
        // Used by the password view. `target` must be a LockScreenController, whatever the kind.
        LockScreenController c = (LockScreenController) target;
        // Slides the root view up by a full screen height over 350 ms. After that a
        // DelayedRunnable with kind 3 runs, and it is given this handler.
        c.rootView.animate()
                .translationY(-c.screenSize.y)
                .setDuration(350)
                .withEndAction(new DelayedRunnable(3, this))
                .start();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // This method always casts `target` to BillingManager. Which branch runs depends on the
        // manager's listenerType, not on this object's kind.
        BillingManager bm = (BillingManager) target;
        ArrayList<String> skus;
        int responseCode = billingResult.getResponseCode();

        // Response code 0 or 7 with a non-null list goes to purchase handling. Codes 6, 5 and
        // negative codes are failures, and code 1 is handled on its own. Any other code, or a null
        // list, does nothing.
        if ((responseCode == 0 || responseCode == 7) && purchases != null) {
            switch (bm.listenerType) {
                case 1:
                    // A purchase can carry several product IDs, so listeners may be called more
                    // than once for a single purchase.
                    for (Purchase purchase : purchases) {
                        skus = (ArrayList<String>) purchase.getProducts();
                        for (String id : skus) {
                            // The expected ID is fetched from resources again for each product ID.
                            if (id.equals(bm.activity.getString(R.string.id_pay))) {
                                // The lifetime product counts only in purchase state 1; any other
                                // state skips it.
                                if (purchase.getPurchaseState() != 1) {
                                    continue;
                                }
                                SharedPreferences.Editor editor =
                                        bm.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
                                // apply() commits the flag in the background, so a read right
                                // after this call may not see it yet.
                                editor.putBoolean("pay_lifetime", true).apply();
                                // acknowledge a purchased item that is not acknowledged yet
                                if (!purchase.isAcknowledged()) {
                                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                    bm.billingClient.acknowledgePurchase(params, result -> { });
                                }
                                if (bm.purchaseListener != null) {
                                    bm.purchaseListener.onPurchaseRestored();
                                }
                            } else {
                                if (bm.purchaseListener != null) {
                                    // Any product other than the lifetime ID is reported as
                                    // cancelled and then consumed. ConsumeCallback receives the
                                    // manager when the consume finishes.
                                    bm.purchaseListener.onPurchaseCancelled();
                                }
                                // consume the purchase
                                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                ConsumeCallback callback = new ConsumeCallback(bm);
                                bm.billingClient.consumeAsync(consumeParams, callback);
                            }
                        }
                    }
                    break;
                case 2:
                    for (Purchase purchase : purchases) {
                        skus = (ArrayList<String>) purchase.getProducts();
                        for (String id : skus) {
                            // All five subscription IDs are fetched from resources for every
                            // product ID that is checked.
                            if (id.equals(bm.activity.getString(R.string.id_sub_month))
                                    || id.equals(bm.activity.getString(R.string.id_sub_year))
                                    || id.equals(bm.activity.getString(R.string.id_sub_week))
                                    || id.equals(bm.activity.getString(R.string.id_sub_sale))
                                    || id.equals(bm.activity.getString(R.string.id_sub_3_month))) {
                                if (purchase.getPurchaseState() == 1) {
                                    // In state 1 the subscription is saved and the flag is set.
                                    // The listener is notified before the acknowledgement status
                                    // is checked.
                                    BillingManager.saveSubscription(bm, purchase);
                                    AppUtils.setSubscribed(bm.activity, true);
                                    if (bm.subscriptionListener != null) {
                                        bm.subscriptionListener.onPurchaseRestored();
                                    }
                                    if (purchase.isAcknowledged()) {
                                        AppUtils.setSubscribed(bm.activity, true);
                                        if (bm.subscriptionListener != null) {
                                            bm.subscriptionListener.onPurchaseRestored();
                                        }
                                    } else {
                                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                        // When the purchase is not yet acknowledged, the
                                        // acknowledgement result goes to a NotificationDispatcher
                                        // with kind 6 that holds the manager.
                                        bm.billingClient.acknowledgePurchase(params, new NotificationDispatcher(6, bm));
                                    }
                                } else if (purchase.getPurchaseState() == 2) {
                                    if (bm.subscriptionListener != null) {
                                        bm.subscriptionListener.onPurchaseCancelled();
                                    }
                                } else if (purchase.getPurchaseState() == 0) {
                                    if (bm.subscriptionListener != null) {
                                        bm.subscriptionListener.onSubscribed();
                                    }
                                }
                                // Returning here ends the whole callback once the first matching
                                // subscription product has been handled, so later products and
                                // purchases are never looked at.
                                return;
                            }

                        }
                    }
                    break;
            }
        } else if (responseCode == 6 || responseCode == 5 || responseCode < 0) {
            if (bm.listenerType == 1) {
                if (bm.purchaseListener != null) {
                    bm.purchaseListener.onBillingUnavailable();
                }
            } else if (bm.listenerType == 2) {
                if (bm.subscriptionListener != null) {
                    bm.subscriptionListener.onSubscribed();
                }
            }
        } else if (responseCode == 1) {
            if (bm.listenerType == 1) {
                if (bm.purchaseListener != null) {
                    bm.purchaseListener.onBillingUnavailable();
                }
            } else if (bm.listenerType == 2) {
                if (bm.subscriptionListener != null) {
                    bm.subscriptionListener.onBillingUnavailable();
                }
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        // Kind 4: the editor's guide overlay takes the drag; it has nothing to follow.
    }

    @Override
    public void onRelease() {
    }
}
