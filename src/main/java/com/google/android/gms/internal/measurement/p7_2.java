/*
 * One callback class serves several roles, each tied to a kind and a cast of b. Kind 14 drives the
 * unlock swipe through onProgress, onRelease and dismiss, which share the progress field. Kind 13
 * clears notifications, and kind 15 reports billing outcomes on the premium activity. The swipe
 * methods and clearAll cast b without checking kind, so they must only be called on an instance
 * built with the matching kind.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;

import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.recyclerview.widget.SortedList;

import com.zenritec.ios.lockscreen.service.LockService;

import java.util.ArrayList;

import app.billing.PurchaseListener;
import app.lockscreen.ActionRunnable;
import app.lockscreen.LockScreenController;
import app.lockscreen.util.AppUtils;
import app.notification.NotificationEntry;
import views.SwipeListener;

/**
 * Callback whose behaviour is chosen by kind; b is the object it acts on (kind 16 only holds it).
 */
public final class p7_2 implements PurchaseListener, SwipeListener {
    public final int kind;
    public final Object b;

    public p7_2(int kind, Object b) {
        this.kind = kind;
        this.b = b;
    }

    /** Kind 14: the last dragged fraction of the unlock swipe of LockScreenController b. */
    public float progress;

    /**
     * Kind 14. Without a password the whole lock follows the finger; with one the password view
     * fades in. The open hint stays hidden while dragging.
     */
    @Override
    public final void onProgress(float progress) {
        LockScreenController controller = (LockScreenController) b;
        // Kept so that onRelease can decide from the last fraction dragged.
        this.progress = progress;
        controller.openView.setVisible(false);
        if (controller.passwordView.currentView == null) {
            // A negative translation moves the lock up. Example: progress 0.5 on a screen height
            // of 2000 shifts it by -1000.
            controller.rootView.setTranslationY(-progress * controller.screenSize.y);
        } else {
            controller.passwordView.setVisibility(View.VISIBLE);
            controller.passwordView.setAlpha(progress);
        }
    }

    /**
     * Kind 14. A drag past a quarter of the screen unlocks (ActionRunnable 0) or, with a password,
     * leaves the password view shown; a shorter one springs back and shows the hint again.
     */
    @Override
    public final void onRelease() {
        LockScreenController controller = (LockScreenController) b;
        // Example: a release at 0.3 counts as open, while a release at 0.2 springs back.
        boolean open = progress >= 0.25f;
        // Reset so that a later release with no new drag does not reuse the old fraction.
        progress = 0f;
        if (controller.passwordView.currentView == null) {
            // Without a password the lock slides over 300 ms to one full screen height up, or back
            // to 0. ActionRunnable then runs with 0 after opening or 2 after springing back.
            controller.rootView.animate().translationY(open ? -controller.screenSize.y : 0f).setDuration(300L)
                    .withEndAction(new ActionRunnable(this, open ? 0 : 2)).start();
        } else if (open) {
            // The password view finishes fading fully in over 200 ms.
            controller.passwordView.animate().alpha(1f).setDuration(200L).withEndAction(null).start();
        } else {
            dismiss();
        }
    }

    /** Kind 14: the password is cancelled; its view fades out, then ActionRunnable 1. */
    public final void dismiss() {
        LockScreenController controller = (LockScreenController) b;
        controller.passwordView.animate().alpha(0f).setDuration(200L).withEndAction(new ActionRunnable(this, 1)).start();
    }

    /** Kind 13 (b is the LockService): clear all, cancelling every listed notification. */
    public final void clearAll() {
        LockService service = (LockService) b;
        LockScreenController controller = service.lockScreenController;
        SortedList items = (SortedList) controller.notificationAdapter.items;
        // Keys are gathered from every notification of every entry before the list is cleared,
        // since clearing first would leave nothing to cancel.
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            for (StatusBarNotification sbn : ((NotificationEntry) items.get(i)).notifications) {
                keys.add(sbn.getKey());
            }
        }
        // All keys are passed to the service in a single call.
        service.cancelNotifications(keys.toArray(new String[0]));
        items.clear();
        controller.setContentVisible(false, true);
    }

    @Override
    public final void onBillingUnavailable() {
        // Only the premium screen (kind 15) shows an error toast; other kinds ignore the event.
        switch (kind) {
            case 15:
                AppUtils.showToast((ActivityPremiumNew) b, R.string.error);
                return;
            default:
        }
    }

    @Override
    public final void onPurchaseCancelled() {
    }

    @Override
    public final void onPurchaseFailed() {
        switch (kind) {
            case 15:
                AppUtils.showToast((ActivityPremiumNew) b, R.string.error);
                return;
            default:
        }
    }

    @Override
    public final void onPurchaseRestored() {
        // Kind 15 shows a done toast, returns RESULT_OK to its caller and closes the premium
        // screen.
        switch (kind) {
            case 15: {
                ActivityPremiumNew activity = (ActivityPremiumNew) b;
                AppUtils.showToast(activity, R.string.done);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            default:
        }
    }
}
