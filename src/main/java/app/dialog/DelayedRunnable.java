/*
 * Runs one of several deferred actions chosen by kind, each casting the target to the class that
 * kind expects. Kinds 3 and 5 reach the acted-on object through the target field of a wrapper.
 * Kinds without a case do nothing.
 */
package app.dialog;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import app.callback.AdEventHandler;
import app.callback.WallpaperCallback;
import app.lockscreen.LockScreenController;

import location.callbacks.AppEventHandler;

/**
 * Merged Runnable picked by kind: 6 = "go premium" of the sale dialog (subscribes to the sale
 * offer), 7 = after the user went to rate the app, the picked animation opens on the next resume.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The unlock slide of the lock screen is over: remove the overlay.
                ((LockScreenController) ((AppEventHandler) target).target).hide();
                break;
            }
            case 5: {
                // The user went to rate the app from the premium-theme dialog: the theme downloads.
                ((com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme) ((app.notification.NotificationDispatcher) target).target).downloadTheme();
                break;
            }
            case 6: {
                MainActivity activity = (MainActivity) target;
                // The update check is cancelled first, then the subscription runs with the sale
                // product id from resources and a callback holding the activity.
                activity.updateChecker.cancel();
                activity.startupChecker.subscribe(activity.getString(R.string.id_sub_sale), new WallpaperCallback(activity));
                break;
            }
            case 7: {
                ((AdEventHandler) target).activity.pendingAnimOpen = true;
                break;
            }
            default:
                break;
        }
    }
}
