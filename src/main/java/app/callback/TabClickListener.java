/*
 * Click handler for MainActivity's bottom bar, set up with a mode. In mode 0 or 1 it maps a tapped
 * icon or label to one of four tabs. Any other mode opens the add-theme dialog, which is made
 * once, reset and slid up.
 */
package app.callback;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zenritec.ios.lockscreen.ui.MainActivity;

import app.dialog.AddThemeDialog;

public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public TabClickListener(MainActivity activity , int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        // Mode 0 matches the tab icons and mode 1 matches the tab labels; any other value opens
        // the add-theme dialog.
        switch (mode) {
            case 0:
                for(int i = 0; i < 4; i++) {
                    // The view is matched by identity against the four views. A view that matches
                    // none falls through and does nothing.
                    if(v == activity.tabIcons[i]) { activity.selectTab(i); return; }
                }
                break;
            case 1:
                for (int i = 0; i < 4; i++) {
                    if(v == activity.tabLabels[i]) { activity.selectTab(i); return; }
                }
                break;
            default:
                // The dialog is created once and kept on the activity, so later clicks reuse it
                // with the same LockActionHandler.
                if (activity.adHelper == null) {
                    activity.adHelper = new AddThemeDialog(activity, new LockActionHandler(activity));
                }
                AddThemeDialog dialog = activity.adHelper;
                // The selection is cleared on every open, so no earlier choice carries over.
                dialog.selectedIndex = -1;
                dialog.selectedItem = null;
                dialog.show();
                // Slide the content up from below the screen
                dialog.ll_dialog.setTranslationY(dialog.getContext().getResources().getDisplayMetrics().heightPixels);
                dialog.ll_dialog.animate().setDuration(1000L).translationY(0.0F)
                        .setInterpolator(new DecelerateInterpolator(3.0F)).withEndAction(null).start();
                break;
        }
    }
}
