/*
 * Each instance serves one settings control, chosen by mode. The switch modes write preferences or
 * open the password screen, and mode 0 receives that screen's result. They share state through
 * ActivitySetting's pendingValue, which marks that the lock switch, not the password switch,
 * opened the password screen.
 */
package settings;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

import app.badge.AppPrefs;
import listeners.ItemApplyListener;

/**
 * Switches and results of the settings screen. Mode 0: the password screen's result (asked for by
 * the password switch, or by the lock switch when pendingValue is 1); 1: the lock screen switch;
 * 2: the password switch; 3: the 24-hour time switch.
 */
public final class SettingActionListener implements ItemApplyListener, ActivityResultCallback<ActivityResult> {
    public final ActivitySetting activity;
    public final int mode;

    public SettingActionListener(ActivitySetting activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The lock switch asked for the code: the right one removed the password, so the lock goes off too.
        if (this.activity.pendingValue == 1 && result.getResultCode() == Activity.RESULT_OK) {
            AppPrefs.setLockScreenEnabled(this.activity, false);
            this.activity.enableItem.setStatus(false);
            this.activity.sendServiceAction("action_enable");
        }
        // pendingValue is cleared on every result, so a later result from the password switch is
        // not taken for a lock-switch request.
        this.activity.pendingValue = ActivitySetting.NO_VALUE;
        // Whatever the password screen did, the switch shows whether a password style is stored.
        this.activity.passItem.setStatus(AppPrefs.getPasswordStyle(this.activity) != 0);
        this.activity.refreshItemVisibility();
        // The running lock screen reloads the lock, so it asks for the new password
        this.activity.sendServiceAction("action_change_theme");
    }

    @Override
    public final void onApply(ViewItem item, boolean enable) {
        ActivitySetting activity = this.activity;
        switch (this.mode) {
            case 1:
                // Behind a password the switch stays on until ActivityShowPass(0) takes the code.
                if (!enable && AppPrefs.getPasswordStyle(activity) != 0) {
                    // The switch is set back on until the code is confirmed.
                    item.setStatus(true);
                    activity.pendingValue = 1;
                    activity.showPassScreen(0);
                    return;
                }
                // The preference is written before action_enable is sent and the row visibility is
                // refreshed.
                AppPrefs.setLockScreenEnabled(activity, enable);
                activity.sendServiceAction("action_enable");
                activity.refreshItemVisibility();
                return;
            case 2:
                // 1 sets a new password, 0 removes the stored one.
                activity.showPassScreen(enable ? 1 : 0);
                return;
            default:
                // Mode 3, and any mode not listed, stores the 24-hour flag as time_format.
                activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("time_format", enable).apply();
        }
    }
}
