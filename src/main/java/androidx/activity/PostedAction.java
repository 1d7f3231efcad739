/*
 * Defers one of two calls until run(): kind 25 restarts the billing client's connection, giving
 * the BillingManager itself as the connection listener, and kind 27 starts a HintAnimator's
 * animator set. Any other kind returns at once; a target of the wrong type throws
 * ClassCastException.
 */
package androidx.activity;

import app.billing.BillingManager;
import app.music.player.HintAnimator;

/**
 * Runnable whose work is chosen by kind; target is the object it acts on.
 */
public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;

    public PostedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 25: {
                // BillingManager's retry: connect the billing client again.
                BillingManager billingManager = (BillingManager) target;
                billingManager.billingClient.startConnection(billingManager);
                return;
            }
            case 27:
                // HintAnimator: the open hint pulses once
                ((HintAnimator) target).animatorSet.start();
                return;
            default:
        }
    }
}
