/*
 * Runnable that applies one of three UI steps, chosen by the action code given at construction, to
 * the LockScreenController reached through its owner.
 */
package app.lockscreen;

import android.view.View;

import com.google.android.gms.internal.measurement.p7_2;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final p7_2 owner;

    public ActionRunnable(p7_2 owner, int i) {
        this.action = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.action;
        p7_2 owner = this.owner;
        // Action 0 makes the root invisible before hide() detaches it; 1 swaps the password view
        // out for openView; any other value only makes openView visible.
        switch (i) {
            case 0:
                ((LockScreenController) owner.b).rootView.setVisibility(View.INVISIBLE);
                ((LockScreenController) owner.b).hide();
                return;
            case 1:
                ((LockScreenController) owner.b).passwordView.setVisibility(View.GONE);
                ((LockScreenController) owner.b).openView.setVisible(true);
                return;
            default:
                ((LockScreenController) owner.b).openView.setVisible(true);
                return;
        }
    }
}
