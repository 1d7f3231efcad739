/*
 * A notification listener service that creates the lock screen controller, the weather loader and
 * a broadcast receiver in onCreate, and releases them in onDestroy in reverse. Commands from the
 * app arrive through onStartCommand actions that enable, refresh, auto-show or preview the
 * overlay. Once notification access connects, it subscribes to active media session changes and
 * posts sessionsTask on the main-thread handler. Every field is public so the helper classes that
 * receive this service can read and change its state.
 */
package com.zenritec.ios.lockscreen.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;

import com.google.android.gms.internal.measurement.p7_2;

import java.util.List;

import app.badge.AppPrefs;
import app.broadcast.DispatchReceiver;
import app.lockscreen.LockScreenController;
import app.lockscreen.PlaybackCallback;
import app.lockscreen.ServiceTask;
import app.lockscreen.SessionsChangedListener;
import app.weather.WeatherLoader;

/**
 * Drives the lock screen: owns the overlay controller, shows it when the screen goes off (through
 * the DispatchReceiver it registers), reads the notifications and the media sessions for it.
 */
public class LockService extends NotificationListenerService {
    public static boolean skipAutoShow;

    /**
     * Posted tasks run on the main thread, where the overlay views live. onDestroy clears every
     * task queued here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LockScreenController lockScreenController;
    public MediaController mediaController;
    public boolean mediaListening;
    /**
     * The session list is filled when the listener connects. It stays null until then.
     */
    public List activeSessions;
    public final Runnable sessionsTask = new ServiceTask(this, 0);
    public final Runnable progressTask = new ServiceTask(this, 1);
    public final PlaybackCallback playbackCallback = new PlaybackCallback(this);
    public PendingIntent pendingIntent;
    public boolean isActive;
    /**
     * This starts as true, taking the screen to be on when the service starts.
     */
    public boolean isScreenOn = true;
    public WeatherLoader weatherManager;
    public DispatchReceiver screenReceiver;
    public SessionsChangedListener sessionsListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference is read once here and again on "action_enable". Other changes to it are
        // not noticed.
        isActive = AppPrefs.isLockScreenEnabled(this);
        weatherManager = new WeatherLoader(this);
        lockScreenController = new LockScreenController(this, new p7_2(13, this));
        screenReceiver = new DispatchReceiver(9, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // registration is needed for the lock to appear on screen-off.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a restart under START_STICKY the system can deliver a null intent, and that case
        // falls through every branch.
        String action = intent != null ? intent.getAction() : null;
        if ("action_enable".equals(action)) {
            isActive = AppPrefs.isLockScreenEnabled(this);
            // Turning the lock off removes an overlay already on screen. Turning it on shows
            // nothing until the next trigger.
            if (!isActive) {
                lockScreenController.hide();
            }
        } else if ("action_change_theme".equals(action)) {
            lockScreenController.refresh();
        } else if ("action_show_lock_auto".equals(action)) {
            // Automatic display honours the preference, while "action_preview" below shows the
            // overlay even when the lock is off.
            if (isActive) {
                lockScreenController.show();
            }
        } else if ("action_preview".equals(action)) {
            lockScreenController.show();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Active sessions can be queried with this component only while it is a connected
        // notification listener, which is why this work waits for this callback.
        MediaSessionManager manager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
        ComponentName component = new ComponentName(this, LockService.class);
        sessionsListener = new SessionsChangedListener(this);
        manager.addOnActiveSessionsChangedListener(sessionsListener, component);
        mediaListening = true;
        activeSessions = manager.getActiveSessions(component);
        // sessionsTask is posted rather than run, so it runs after this callback returns, on the
        // main looper.
        handler.post(sessionsTask);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        mediaListening = false;
        // The listener is null if onListenerConnected never ran, so there is nothing to remove.
        if (sessionsListener != null) {
            ((MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(sessionsListener);
        }
    }

    @Override
    public void onDestroy() {
        // This unregisters the receiver registered in onCreate. Queued handler tasks are dropped
        // next so none runs after teardown.
        unregisterReceiver(screenReceiver);
        handler.removeCallbacksAndMessages(null);
        if (mediaController != null) {
            // The playback callback is registered only when a controller exists, so it is removed
            // under the same check.
            mediaController.unregisterCallback(playbackCallback);
        }
        lockScreenController.hide();
        super.onDestroy();
    }
}
