/*
 * Routes each tap on a settings-screen row to its action by mode; an instance is bound to one row
 * and keeps no state of its own.
 */
package settings;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

import app.badge.AppPrefs;

/**
 * Rows of the settings screen. Mode 0: premium banner; 1: back; 2: change password; 3: the
 * system's own lock settings; 4: preview of the lock screen.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final ActivitySetting activity;
    public final int mode;

    public SettingClickListener(ActivitySetting activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ActivitySetting activity = this.activity;
        switch (this.mode) {
            case 0:
                // premiumScreen chooses which premium activity class to open.
                activity.startActivity(new Intent(activity, AppPrefs.premiumScreen(activity)));
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                // Password screen mode 2 is the change-password flow; the settings switches use
                // modes 0 and 1.
                activity.showPassScreen(2);
                return;
            case 3:
                // Opens the platform's security settings rather than a screen in this app.
                activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                return;
            default:
                // Mode 4, and any mode not listed, asks the running service to preview the lock
                // screen.
                activity.sendServiceAction("action_preview");
        }
    }
}
