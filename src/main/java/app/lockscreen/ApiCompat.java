/*
 * Static one-call wrappers around framework APIs: job constraints, a notification channel, a
 * vibration pulse, receiver registration, a configuration color mode and a StrictMode check. Each
 * passes its arguments straight through and keeps no state.
 */
package app.lockscreen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.os.VibrationEffect;

public abstract class ApiCompat {
    public static void setStorageNotLow(JobInfo.Builder builder, boolean notLow) {
        builder.setRequiresStorageNotLow(notLow);
    }

    /**
     * The channel id and name are fixed, so every call builds the same channel; high importance
     * lets its notifications make sound and pop up.
     */
    public static NotificationChannel createNotificationChannel() {
        return new NotificationChannel("notify_channel", "Demo Firebase Notification", NotificationManager.IMPORTANCE_HIGH);
    }

    public static VibrationEffect createVibration() {
        // A 100 ms pulse at the device's default strength.
        return VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean notLow) {
        builder.setRequiresBatteryNotLow(notLow);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is registered as exported with no permission and no handler, so other apps
        // can send it matching broadcasts and it runs on the main thread.
        context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
