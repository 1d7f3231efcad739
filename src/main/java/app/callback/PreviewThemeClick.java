/*
 * Handles taps on the theme preview. Mode 0 goes back. Any other mode downloads the theme, unless
 * it is premium, the user has not paid and it is not on disk, in which case a premium dialog is
 * shown.
 */
package app.callback;

import android.view.View;

import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;
import app.dialog.PremiumThemeDialog;
import app.lockscreen.util.AppUtils;
import app.notification.NotificationDispatcher;

import java.io.File;

public final class PreviewThemeClick implements View.OnClickListener {

    private final int mode;
    private final ActivityPreviewTheme activity;

    public PreviewThemeClick(ActivityPreviewTheme activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            default: {
                File file = new File(activity.themeDir);
                // Any one of three conditions allows the download: the theme is not premium, the
                // user has paid, or themeDir already exists. For example, a premium theme with an
                // unpaid user and no folder shows the dialog.
                if (!activity.itemStore.premium || AppUtils.isPaidUser(activity) || file.exists()) {
                    activity.downloadTheme();
                    return;
                }
                // The dialog's actions go to a NotificationDispatcher with code 11 on this
                // activity.
                PremiumThemeDialog premiumThemeDialog = new PremiumThemeDialog(activity, 0, new NotificationDispatcher(11, activity));
                premiumThemeDialog.show();
            }
        }
    }
}
