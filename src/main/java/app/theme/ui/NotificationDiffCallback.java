/*
 * Tells the adapter's SortedList how to order notification entries and when two are the same item
 * or have the same contents. Each change is passed to the matching RecyclerView notify call. When
 * removeItemAt drops an entry, onRemoved forwards that range to the adapter.
 */
package app.theme.ui;

import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.SortedList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Objects;

import app.notification.NotificationEntry;

/**
 * Ordering and identity rules for notification entries. The change callbacks only forward to the
 * adapter.
 */
public final class NotificationDiffCallback extends SortedList.Callback {
    public final HomeAdapter adapter;

    public NotificationDiffCallback(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRemoved(int i, int i2) {
        this.adapter.notifyItemRangeRemoved(i, i2);
    }

    @Override
    public final void onInserted(int i, int i2) {
        this.adapter.notifyItemRangeInserted(i, i2);
    }

    @Override
    public final void onChanged(int i, int i2) {
        // SortedList calls this when an item stays in place but areContentsTheSame returns false,
        // so only that range is rebound.
        this.adapter.notifyItemRangeChanged(i, i2);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Post times are compared as text with the default-locale Collator. Because obj2 comes
        // first, the order is reversed. For times with the same number of digits this matches
        // numeric order, so newer entries come first.
        return Collator.getInstance().compare(String.valueOf(((NotificationEntry) obj2).postTime), String.valueOf(((NotificationEntry) obj).postTime));
    }

    @Override
    public final void onMoved(int i, int i2) {
        this.adapter.notifyItemMoved(i, i2);
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        // Two entries have the same contents when the package matches and both hold the same
        // notifications. An empty list never matches.
        NotificationEntry n1 = (NotificationEntry) obj;
        NotificationEntry n2 = (NotificationEntry) obj2;
        boolean z = false;
        if (n1.packageName.equals(n2.packageName)) {
            ArrayList list1 = n1.notifications;
            if (!list1.isEmpty()) {
                ArrayList list2 = n2.notifications;
                // ArrayList.equals compares the two lists element by element, in order.
                if (!list2.isEmpty() && list1.equals(list2)) {
                    z = true;
                }
            }
        }

        return z;
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        // Two entries are the same item when they share a package and their first notifications
        // have equal keys. Objects.equals treats two null keys as equal, and an empty list never
        // matches.
        NotificationEntry n1 = (NotificationEntry) obj;
        NotificationEntry n2 = (NotificationEntry) obj2;
        boolean z = false;
        if (n1.packageName.equals(n2.packageName)) {
            ArrayList list1 = n1.notifications;
            if (!list1.isEmpty()) {
                ArrayList list2 = n2.notifications;
                if (!list2.isEmpty() && Objects.equals(((StatusBarNotification) list1.get(0)).getKey(),
                                                    ((StatusBarNotification) list2.get(0)).getKey())) {
                    z = true;
                }
            }
        }

        return z;
    }
}
