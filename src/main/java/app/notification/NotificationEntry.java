/*
 * Builds one per-app group from a posted StatusBarNotification and looks up the app's label and
 * icon through the PackageManager. The no-argument constructor leaves every field at its default:
 * empty strings, a null icon and an empty list.
 */
package app.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

/**
 * One app's group in the lock-screen notification list: its label and icon, its notifications
 * (newest first) and the newest post time. The no-argument entry is the list header, which sorts
 * before every group.
 */
public final class NotificationEntry {
    public String packageName = "";
    public String title = "";
    public Drawable icon;
    public final ArrayList<StatusBarNotification> notifications = new ArrayList<>();
    /**
     * Only the header keeps Long.MAX_VALUE, because the second constructor replaces it with the
     * notification's post time.
     */
    public long postTime = Long.MAX_VALUE;

    public NotificationEntry() {
    }

    public NotificationEntry(Context context, StatusBarNotification notification) {
        packageName = notification.getPackageName();
        notifications.add(notification);
        postTime = notification.getPostTime();
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            title = String.valueOf(packageManager.getApplicationLabel(info));
            icon = packageManager.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            title = packageName;
        }
    }
}
