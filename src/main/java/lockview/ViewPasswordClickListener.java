/*
 * Click handler for a ViewPassword. Every action reports a cancel to passConfirm, and action 0
 * also resets the password view's current lock screen when one is set.
 */
package lockview;

import android.view.View;

import com.zenritec.ios.lockscreen.custom.view_lock.ViewPassword;

public final class ViewPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ViewPassword passwordView;

    public ViewPasswordClickListener(ViewPassword viewPassword, int i) {
        this.action = i;
        this.passwordView = viewPassword;
    }

    @Override
    public final void onClick(View view) {
        ViewPassword viewPassword = this.passwordView;
        switch (this.action) {
            case 0:
                viewPassword.passConfirm.onCancel();
                // Without a current view there is nothing to reset, so only the cancel is
                // reported.
                if (viewPassword.currentView != null) {
                    viewPassword.currentView.reset();
                    return;
                }
                return;
            default:
                viewPassword.passConfirm.onCancel();
        }
    }
}
