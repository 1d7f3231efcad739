/*
 * Handles lock actions from the add-theme dialog for MainActivity. Editing, deleting and selecting
 * do nothing. Applying first asks Dexter for the calendar and location permissions, then hands the
 * lock to PermissionListener2, which opens it in the theme editor.
 */
package app.callback;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.karumi.dexter.Dexter;

import app.dialog.LockEditListener;

public final class LockActionHandler implements LockEditListener {

    public final MainActivity activity;

    public LockActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLockEdited(ItemLock item) {
    }

    @Override
    public final void onDeleteLock(ItemLock item) {
    }

    @Override
    public final void onSelectLock(ItemLock item) {
    }

    /**
     * The lock goes to PermissionListener2, which opens the theme editor after Dexter reports
     * back, whether or not the permissions were granted.
     */
    @Override
    public final void checkPermissionsThenApply(ItemLock item) {

        // Request the runtime permissions with Dexter, then open the lock
        Dexter.withContext(activity)
                .withPermissions(
                        "android.permission.READ_CALENDAR",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                )
                .withListener(new PermissionListener2(this, item))
                .check();
    }
}
