package task;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/**
 * Merged comparator; the int picks the ordering. 1: notifications by post time, newest first.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 1:
                return Long.compare(((StatusBarNotification) o2).getPostTime(), ((StatusBarNotification) o1).getPostTime());
            default:
                return 0;
        }
    }
}
