/*
 * Drives the lock-screen on/off switch for StoreFragment. Turning the lock on, or off with no
 * password style set, stores the flag and sends action_enable to LockService. Turning it off while
 * a password style is set first asks for the password in ActivityShowPass. It disables the lock
 * only when that activity returns RESULT_OK.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.service.LockService;
import com.zenritec.ios.lockscreen.ui.ActivityShowPass;

import app.badge.AppPrefs;
import app.theme.ui.ItemStoreListener;

import listeners.ItemApplyListener;

public final class LockToggleCallback implements ItemApplyListener, ItemStoreListener, ActivityResultCallback<ActivityResult> {

    public final StoreFragment owner;

    public LockToggleCallback(StoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemStoreSelected(ItemStore item) {
        if (owner.storeAdapter != null) owner.storeAdapter.onItemStoreSelected(item);
    }

    @Override
    public void onApply(ViewItem item, boolean enable) {
        StoreFragment o = owner;
        if (!enable && AppPrefs.getPasswordStyle(o.getContext()) != 0) {
            // The switch is put back on while the password check runs; it goes off only in
            // onActivityResult on RESULT_OK.
            o.enableView.setStatus(true);
            Intent intent = new Intent(o.getContext(), ActivityShowPass.class);
            intent.putExtra("data_intent", 0);
            o.resultLauncher.launch(intent);
        } else {
            AppPrefs.setLockScreenEnabled(o.getContext(), enable);
            // The preference is written first; the service is told only when a context exists.
            if (o.getContext() != null) {
                Intent intent = new Intent(o.getContext(), LockService.class);
                intent.setAction("action_enable");
                o.getContext().startService(intent);
            }
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        StoreFragment o = owner;
        // Any other result code, such as a cancel, leaves the lock enabled and the switch on.
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppPrefs.setLockScreenEnabled(o.getContext(), false);
            if (o.getContext() != null) {
                Intent intent = new Intent(o.getContext(), LockService.class);
                intent.setAction("action_enable");
                o.getContext().startService(intent);
            }
            o.enableView.setStatus(false);
        }
    }
}
