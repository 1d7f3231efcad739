/*
 * Serves four unrelated click actions through one listener class. It picks the action by mode and
 * casts host and data to the types that case expects, so a mismatched pair throws
 * ClassCastException on click. Mode 1 arms the lock service before finishing its unlock swipe,
 * mode 4 restyles the date, mode 2 steps or closes the guide and mode 3 moves the swatch
 * selection. Any other mode does nothing.
 */
package app.notification;

import android.service.notification.StatusBarNotification;
import android.view.View;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.service.LockService;

import app.theme.ui.NotificationViewHolder;

/**
 * Click listener whose behaviour is chosen by mode; host is the object it acts on and data the
 * clicked item.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final Object host;
    public final int mode;
    public final Object data;

    public ModeClickListener(Object host, int mode, Object data) {
        this.host = host;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1: {
                // A notification of an expanded group: unlock, then send its intent (as the
                // group's first row does).
                NotificationViewHolder panel = (NotificationViewHolder) host;
                LockService service = (LockService) ((p7_2) panel.adapter.listener).b;
                StatusBarNotification sbn = (StatusBarNotification) data;
                // Without a content intent the service keeps whatever pendingIntent it already
                // held.
                if (sbn.getNotification().contentIntent != null) {
                    service.pendingIntent = sbn.getNotification().contentIntent;
                }
                // pendingAction and pendingIntent are set before onProgress and onRelease run, so
                // those calls already see them.
                service.lockScreenController.pendingAction = 2;
                service.lockScreenController.unlockSwipe.onProgress(1.0f);
                service.lockScreenController.unlockSwipe.onRelease();
                return;
            }
            case 4: {
                // A row of the editor's date panel: its style becomes the theme's date line.
                app.theme.WidgetPanel panel = (app.theme.WidgetPanel) host;
                int styleDate = ((views.WidgetOptionView) data).type;
                panel.lock.itemTime.styleDate = styleDate;
                // The date text is rebuilt from the chosen style right away, with the activity as
                // the context.
                panel.activity.dateText.setText(app.lockscreen.util.AppUtils.getDateDisplay(panel.activity, styleDate));
                return;
            }
            case 2: {
                // The editor guide's OK button: the pager goes to its next page; on the last page
                // the guide closes and is not shown again.
                android.widget.RelativeLayout root = (android.widget.RelativeLayout) host;
                androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) data;
                // With three pages, OK on pages 0 and 1 advances; on page 2 the flag is saved,
                // because 2 is not below 3 - 1. A null adapter goes straight to closing.
                if (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getItemCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    return;
                }
                root.getContext().getSharedPreferences("preferences", android.content.Context.MODE_PRIVATE).edit()
                        .putBoolean("guide_edit", false).apply();
                // Removing every child view of root is what closes the guide; root itself stays in
                // place.
                root.removeAllViews();
                return;
            }
            case 3: {
                // A gradient direction of the background panel: it becomes the selected swatch and
                // goes to the selector's ModeListener.
                colorpicker.StyleSelectorView selector = (colorpicker.StyleSelectorView) host;
                colorpicker.ColorSwatchView swatch = (colorpicker.ColorSwatchView) data;
                // Clearing the previous swatch first keeps at most one marked; tapping the marked
                // one again just clears it and marks it again.
                if (selector.selectedSwatch != null) {
                    selector.selectedSwatch.selected = false;
                    selector.selectedSwatch.invalidate();
                }
                swatch.selected = true;
                swatch.invalidate();
                selector.selectedSwatch = swatch;
                // Without orientationResult the swatch still shows as selected, but no mode is
                // sent.
                if (selector.orientationResult != null) {
                    selector.orientationResult.onModeSelected(swatch.mode);
                }
                return;
            }
            default:
        }
    }
}
