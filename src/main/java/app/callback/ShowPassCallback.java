/*
 * Receives the lock type chosen in a dialog and rebuilds the activity's lock view by storing
 * passType and then calling setupLockView. Mode 0 stops there; every other mode also sets the lock
 * view's title to activity.hintRes.
 */
package app.callback;

import com.zenritec.ios.lockscreen.ui.ActivityShowPass;
import app.dialog.DialogCallback;

public final class ShowPassCallback implements DialogCallback {

    private final int mode;
    private final ActivityShowPass activity;

    public ShowPassCallback(ActivityShowPass activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onTypeSelected(int type) {
        switch (mode) {
            case 0: {
                activity.passType = type;
                activity.setupLockView();
                return;
            }
            case 1: {
                activity.passType = type;
                activity.setupLockView();
                // The title is set after setupLockView, so it acts on whatever lockView that call
                // leaves in place.
                activity.lockView.setTitle(activity.hintRes);
                return;
            }
            default: {
                activity.passType = type;
                activity.setupLockView();
                activity.lockView.setTitle(activity.hintRes);
            }
        }
    }
}
