package app.theme.ui;

import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.r1_2;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Objects;

import notification.NotificationEntry;

/**
 * Ordering and identity rules for notification entries. The callbacks a, b and g only forward to
 * updateCallback.
 */
public final class NotificationDiffCallback extends r1_2 {
    public final HomeAdapter adapter;

    public NotificationDiffCallback(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(int i, int i2) {
        this.adapter.updateCallback.e(i, i2);
    }

    @Override
    public final void b(int i, int i2) {
        this.adapter.updateCallback.d(i, i2);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped, so the larger postTime text sorts first. For equal-length
        // digit strings, the later time comes first.
        return Collator.getInstance().compare(String.valueOf(((NotificationEntry) obj2).postTime), String.valueOf(((NotificationEntry) obj).postTime));
    }

    @Override
    public final void g(int i, int i2) {
        this.adapter.updateCallback.c(i, i2);
    }

    @Override
    public final boolean d(Object obj, Object obj2) {
        // Two entries are the same item when the package matches and both first notifications
        // share a key. An empty list never matches.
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

    @Override
    public final boolean e(Object obj, Object obj2) {
        // This uses the same test as d, so any entry judged the same item also counts as
        // unchanged.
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
