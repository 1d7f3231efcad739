/*
 * Handles taps on a notification panel's controls. The action code given at construction picks the
 * behaviour. Code 0 either opens the entry's first notification through the lock service's unlock
 * swipe or expands the group to show its other notifications. Codes 1 and 2 are two-tap buttons:
 * the first tap, on an empty label, widens it and fills it in later through DelayedFocusRunnable,
 * and the second tap acts. Code 3 widens the top clear label, and every other code resets it and
 * clears all. Actions go through the adapter's listener, whose b field is cast to LockService, and
 * removals go through the adapter's SortedList.
 */
package app.theme.ui;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.SortedList;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.service.LockService;

import app.notification.NotificationEntry;

public final class NotificationClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 for a row tap, 1 for clearAllText, 2 for showAllText, 3 for
     * the top clear label, and any other value for that label's reset.
     */
    public final int action;
    public final NotificationViewHolder panel;

    public NotificationClickListener(NotificationViewHolder panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The entry is looked up by the holder's current adapter position, so the tap acts
                // on whichever entry is bound there now.
                NotificationEntry entry = (NotificationEntry) ((SortedList) panel.adapter.items).get(panel.getAdapterPosition());
                
                // The entry opens directly when the expandable layout's state is 2 or 3, or when
                // the entry holds at most one notification. Otherwise the group expands.
                if (panel.expandableLayout.state == 2 || panel.expandableLayout.state == 3 || entry.notifications.size() <= 1) {
                    HomeAdapter adapter = panel.adapter;
                    p7_2 listener = (p7_2) adapter.listener;
                    StatusBarNotification sbn = (StatusBarNotification) entry.notifications.get(0);
                    
                    // The service field is assigned only when the content intent is non-null, so a
                    // null intent leaves any earlier pendingIntent in place.
                    PendingIntent pi = sbn.getNotification().contentIntent;
                    if (pi != null) {
                        LockService ls = (LockService) listener.b;
                        ls.pendingIntent = pi;
                    }
                    // pendingAction is set before the swipe runs, so the controller already holds
                    // 2 when it is pushed to full progress and then released.
                    p7_2 controller = ((LockService) listener.b).lockScreenController.unlockSwipe;
                    ((LockService) listener.b).lockScreenController.pendingAction = 2;
                    controller.onProgress(1.0f);
                    controller.onRelease();
                    break;
                }
                NotificationEntry posEntry = (NotificationEntry) ((SortedList) panel.adapter.items).get(panel.getAdapterPosition());
                if (posEntry.notifications.size() > 1) {
                    // The expandable layout scales and fades to full size while the more icon
                    // fades out, both over 300 ms.
                    panel.expandableLayout.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300).start();
                    panel.moreIcon.animate().alpha(0.0f).setDuration(300).start();
                    final LinearLayout layout = panel.expandLayout;
                    // The layout is cleared first so that repeated expands don't add rows twice.
                    // Index 0 is skipped, so an entry of 3 notifications inflates rows for indices
                    // 1 and 2. Each row is full width (-1), wrap-content height (-2), with a top
                    // margin of _6sdp.
                    layout.removeAllViews();
                    for (int i = 1; i < posEntry.notifications.size(); i++) {
                        View itemView = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_notification, null);
                        panel.bindNotification(itemView, posEntry, (StatusBarNotification) posEntry.notifications.get(i), true);
                        int margin = layout.getResources().getDimensionPixelOffset(R.dimen._6sdp);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.setMargins(0, margin, 0, 0);
                        layout.addView(itemView, params);
                    }
                    panel.expandableLayout.setExpanded(true, true);
                    panel.topExpandable.setExpanded(true, true);
                    break;
                }
                break;
            case 1:
                // First tap: the label is still empty, so clearAllText gets the size_max width,
                // and showAllText is emptied and shrunk to size_min. The text itself arrives 400
                // ms later from DelayedFocusRunnable code 1.
                if (panel.clearAllText.getText().toString().isEmpty()) {
                    ViewGroup.LayoutParams params1 = panel.clearAllText.getLayoutParams();
                    params1.width = panel.clearAllText.getResources().getDimensionPixelOffset(R.dimen.size_max);
                    panel.clearAllText.setLayoutParams(params1);
                    panel.showAllText.setText("");
                    ViewGroup.LayoutParams params2 = panel.showAllText.getLayoutParams();
                    params2.width = panel.showAllText.getResources().getDimensionPixelOffset(R.dimen.size_min);
                    panel.showAllText.setLayoutParams(params2);
                    panel.clearAllText.postDelayed(new DelayedFocusRunnable(panel, 1), 400);
                    break;
                }
                // The second tap, with text present, acts. When items.size() is 2, clearAll() is called
                // instead of cancelling this entry's notifications.
                panel.hide();
                HomeAdapter adapter2 = panel.adapter;
                SortedList items2 = (SortedList) adapter2.items;
                if (items2.size() == 2) {
                    p7_2 listener2 = (p7_2) adapter2.listener;
                    listener2.clearAll();
                    break;
                }
                NotificationEntry entry2 = (NotificationEntry) items2.get(panel.getAdapterPosition());
                HomeAdapter adapter3 = panel.adapter;
                p7_2 listener3 = (p7_2) adapter3.listener;
                // Every key of this entry is collected so that the service can cancel the whole
                // group in one call.
                String[] keys = new String[entry2.notifications.size()];
                for (int i2 = 0; i2 < entry2.notifications.size(); i2++) {
                    keys[i2] = ((StatusBarNotification) entry2.notifications.get(i2)).getKey();
                }
                ((LockService) listener3.b).cancelNotifications(keys);
                // drop the entry from the sorted list and notify the removal
                SortedList items3 = (SortedList) adapter3.items;
                int position = panel.getAdapterPosition();
                // Later elements shift left by one; a single removal at the old position is
                // reported.
                items3.removeItemAt(position);
                break;
            case 2:
                // This mirrors case 1 with the two labels swapped. Runnable code 2 later writes
                // the hide string into showAllText, and the second tap only hides the panel.
                if (panel.showAllText.getText().toString().isEmpty()) {
                    ViewGroup.LayoutParams params3 = panel.showAllText.getLayoutParams();
                    params3.width = panel.showAllText.getResources().getDimensionPixelOffset(R.dimen.size_max);
                    panel.showAllText.setLayoutParams(params3);
                    panel.clearAllText.setText("");
                    ViewGroup.LayoutParams params4 = panel.clearAllText.getLayoutParams();
                    params4.width = panel.clearAllText.getResources().getDimensionPixelOffset(R.dimen.size_min);
                    panel.clearAllText.setLayoutParams(params4);
                    panel.clearAllText.postDelayed(new DelayedFocusRunnable(panel, 2), 400);
                    break;
                }
                panel.hide();
                break;
            case 3:
                // The top label is widened to twice size_min, read from clearAllText's resources.
                // DelayedFocusRunnable code 0 sets its text 400 ms later.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.clearAllTopText.getLayoutParams();
                lp.width = (panel.clearAllText.getResources().getDimensionPixelOffset(R.dimen.size_min) * 2);
                panel.clearAllTopText.setLayoutParams(lp);
                panel.clearAllTopText.postDelayed(new DelayedFocusRunnable(panel, 0), 400);
                // The icon returns in the reset branch.
                panel.clearIcon.setVisibility(View.GONE);
                break;
            default:
                // Reset: the top label is emptied and returned to a single size_min before
                // everything is cleared through the listener.
                panel.clearAllTopText.setText("");
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) panel.clearAllTopText.getLayoutParams();
                lp2.width = panel.clearAllText.getResources().getDimensionPixelOffset(R.dimen.size_min);
                panel.clearAllTopText.setLayoutParams(lp2);
                panel.clearIcon.setVisibility(View.VISIBLE);
                ((p7_2) panel.adapter.listener).clearAll();
        }
    }
}
