package app.lockscreen;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.os.VibrationEffect;

/**
 * Each wrapper calls a platform API that exists only from API level 26, so callers must check the
 * SDK level before calling.
 */
public abstract class ApiCompat {
    public static void setStorageNotLow(JobInfo.Builder builder, boolean notLow) {
        builder.setRequiresStorageNotLow(notLow);
    }

    public static NotificationChannel createNotificationChannel() {
        // Importance 4 is IMPORTANCE_HIGH.
        return new NotificationChannel("notify_channel", "Demo Firebase Notification", 4);
    }

    public static VibrationEffect createVibration() {
        // An amplitude of -1 is DEFAULT_AMPLITUDE: a 100 ms pulse at the device's default
        // strength.
        return VibrationEffect.createOneShot(100L, -1);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED.
        context.registerReceiver(receiver, filter, null, null, 2);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
