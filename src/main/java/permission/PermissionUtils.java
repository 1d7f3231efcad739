/*
 * Static wrappers over the platform permission queries, so callers pass only a Context.
 */
package permission;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission checks shared by the permission screen, the lock screen and the background view.
 */
public final class PermissionUtils {

    /** Whether the user gave this app notification access (LockService listens to notifications). */
    public static boolean hasNotificationAccess(Context context) {
        // This is true only when this package appears in the system's list of enabled notification
        // listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean canWriteSettings(Context context) {
        // Settings.System.canWrite exists from API 23 on.
        return Settings.System.canWrite(context);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED rather than a
        // boolean.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
