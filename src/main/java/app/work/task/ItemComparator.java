/*
 * compare() casts both arguments to the type that kind selects, so a list of the wrong type throws
 * ClassCastException. Putting o2 before o1 gives the descending orders.
 */
package app.work.task;

import android.service.notification.StatusBarNotification;

import com.zenritec.ios.lockscreen.item.ItemEvent;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import java.util.Comparator;

/**
 * Merged comparator; kind picks what is sorted: 1 notifications by post time, newest first;
 * 2 saved lock themes by id (the save time), newest first; 3 calendar events by start time.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 1:
                // For post times 500 and 300, Long.compare(300, 500) is negative, so the newer
                // notification sorts first.
                return Long.compare(((StatusBarNotification) o2).getPostTime(), ((StatusBarNotification) o1).getPostTime());
            case 2:
                return Long.compare(((ItemLock) o2).id, ((ItemLock) o1).id);
            default:
                // Any kind other than 1 or 2 sorts events oldest start first.
                return Long.compare(((ItemEvent) o1).getStartDate(), ((ItemEvent) o2).getStartDate());
        }
    }
}
