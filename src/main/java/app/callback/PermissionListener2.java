/*
 * Dexter listener that ends the permission step for one lock by opening it in MainActivity's theme
 * editor, which it reaches through the LockActionHandler that created it.
 */
package app.callback;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionListener2 implements MultiplePermissionsListener {
    public final LockActionHandler owner;
    public final ItemLock lock;

    public PermissionListener2(LockActionHandler owner, ItemLock lock) {
        this.owner = owner;
        this.lock = lock;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List permissions, PermissionToken token) {
        // Continues without showing any rationale, so Dexter goes straight on to the system
        // prompt.
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // The report is never read: the editor opens whether the permissions were granted or
        // denied.
        owner.activity.openThemeEditor(this.lock);
    }
}
