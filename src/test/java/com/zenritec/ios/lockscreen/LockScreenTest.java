/*
 * Drives the lock service, its overlay controller and the settings and password activities under
 * Robolectric. Each test checks that a screen-off broadcast adds the lock overlay and that a swipe
 * or the right passcode removes it. startLock stores the lock state and applied theme in AppPrefs
 * and the "preferences" file, then builds the service; the service's lockScreenController holds
 * the overlay views the tests touch. The main looper is paused, so every broadcast, click or touch
 * is followed by idle, which runs the posted work before asserting. Service intents started by the
 * settings screen are only recorded, so tests pass them to the running service's onStartCommand
 * themselves.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import org.robolectric.RuntimeEnvironment;

import com.zenritec.ios.lockscreen.custom.ViewSeeBar;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.service.LockService;
import com.zenritec.ios.lockscreen.ui.ActivityShowPass;
import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.badge.AppPrefs;
import app.lockscreen.LockScreenController;
import app.notification.NotificationEntry;
import app.theme.ui.NotificationViewHolder;
import lockview.NumberLockView;

/** Issues 12 and 13: the lock screen service, its overlay, unlocking, and the lock-screen extras. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The application shared by every helper; preferences written through it are what the service
     * and activities built in the same test read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The lock service as the system starts it (its listener is not bound here). */
    public static class RecordingLockService extends LockService {
    }

    /** A lock service whose overlay the window manager refuses, as when the overlay right is revoked. */
    public static class RefusedOverlayLockService extends LockService {
        /**
         * Hands out a WindowManager proxy whose addView always fails. For any other service name,
         * or before weatherManager is set, the real service is returned unchanged.
         */
        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            // the weather loader's dialog, built first, needs the real window manager
            if (!Context.WINDOW_SERVICE.equals(name) || weatherManager == null) return service;
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                    (proxy, method, args) -> {
                        // Only addView throws; every other call, removeView included, reaches the
                        // real window manager through method.invoke with the original arguments.
                        if (method.getName().equals("addView")) throw new WindowManager.BadTokenException("refused");
                        return method.invoke(service, args);
                    });
        }
    }

    /**
     * Stores the enabled flag and an applied theme whose time colour is 0xFF123456, and a number
     * passcode (style_pass 1) when one is given, all before the service is created. apply updates
     * the in-memory preferences at once, so the values are in place for it.
     */
    private RecordingLockService startLock(boolean enabled, String passcode) {
        AppPrefs.setLockScreenEnabled(app, enabled);
        ItemLock theme = new ItemLock(7);
        theme.itemTime.color = 0xFF123456;
        AppPrefs.saveAppliedLock(app, theme);
        if (passcode != null) {
            app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                    .putInt("style_pass", 1).putString("password_lock", passcode).apply();
        }
        return Robolectric.buildService(RecordingLockService.class).create().get();
    }

    /**
     * Sends the screen-off broadcast and runs 100 ms of the main looper so the overlay is added
     * before the caller asserts.
     */
    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
    }

    /**
     * Advances the paused main looper's clock by ms, running every task and frame due in that
     * time; animations and delayed unlocks finish this way.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** An upward drag of 300 px on the view, as SwipeTouchListener receives it. */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and passes y 250 and y 100 at 50 ms steps with x fixed, so
        // the only motion is vertical.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 100, 0));
        // A second of idle lets whatever the swipe started, such as removing the overlay,
        // complete.
        idle(1000);
    }

    /**
     * Forces an exact 480 by 800 px layout so the RecyclerView binds its rows;
     * findViewHolderForAdapterPosition returns null for rows never laid out.
     */
    private static void layout(LockScreenController c) {
        c.rootView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        c.rootView.layout(0, 0, 480, 800);
    }

    /**
     * After screen-off the controller must be attached with its root in a window, and the time
     * view must carry the stored colour, which proves the applied theme was read. With no
     * passcode, one swipe on v_touch_open detaches it.
     */
    @Test
    public void screenOffShowsTheAppliedThemeAndASwipeUnlocks() {
        LockScreenController c = startLock(true, null).lockScreenController;
        screenOff();
        assertTrue(c.attached);
        assertTrue(c.rootView.isAttachedToWindow());
        assertEquals(0xFF123456, c.background.timeView.itemTime.color);

        swipeUp(c.rootView.findViewById(R.id.v_touch_open));
        assertFalse(c.attached);
        assertFalse(c.rootView.isAttachedToWindow());
    }

    @Test
    public void screenOffAddsNothingWhileTheLockIsDisabled() {
        LockScreenController c = startLock(false, null).lockScreenController;
        screenOff();
        assertFalse(c.attached);
        assertFalse(c.rootView.isAttachedToWindow());
    }

    /**
     * Grants WRITE_SETTINGS through app ops and turns auto-rotation on, then builds the service
     * whose window manager refuses addView. The overlay stays detached, and after a second refused
     * screen-off accelerometer_rotation must still read 1.
     */
    @Test
    public void aRefusedOverlayGivesAutoRotationBack() {
        AppPrefs.setLockScreenEnabled(app, true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        LockScreenController c = Robolectric.buildService(RefusedOverlayLockService.class).create().get().lockScreenController;
        screenOff();
        assertFalse(c.attached);
        screenOff();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", 0));
    }

    /**
     * The wrong code 9999 must shake the dot row and leave the lock attached; the right code 1234
     * then detaches it.
     */
    @Test
    public void passcodeWrongShakesAndKeepsTheLockRightUnlocks() {
        LockScreenController c = startLock(true, "1234").lockScreenController;
        screenOff();
        swipeUp(c.rootView.findViewById(R.id.v_touch_open));
        assertEquals(View.VISIBLE, c.passwordView.getVisibility());
        NumberLockView pad = (NumberLockView) c.passwordView.currentView;

        // An idle runs the whole 450 ms shake (Robolectric advances the clock per frame), so record it
        float[] shift = {0f};
        // The listener keeps the largest absolute translationX seen on any frame, since the row is
        // back at 0 once the shake ends.
        pad.dotContainer.animate().setUpdateListener(a -> shift[0] = Math.max(shift[0], Math.abs(pad.dotContainer.getTranslationX())));
        for (int digit : new int[]{9, 9, 9, 9}) {
            pad.numberButtons[digit].performClick();
        }
        // Two seconds covers the 450 ms shake and what follows it, so the next four digits start a
        // fresh entry.
        idle(2000);
        assertTrue(shift[0] > 0f); // it shook
        assertTrue(c.attached);

        for (int digit : new int[]{1, 2, 3, 4}) {
            pad.numberButtons[digit].performClick();
        }
        idle(1000);
        assertFalse(c.attached);
    }

    /**
     * Turning the password switch on opens ActivityShowPass for a result. The test stores the code
     * 1234 in that activity's place and delivers RESULT_OK. After that a swipe must leave the lock
     * attached and show the number pad.
     */
    @Test
    public void aPasscodeSetInTheSettingsAsksForItOnTheRunningLock() {
        RecordingLockService service = startLock(true, null);
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.passItem.switchView.performClick();
        Intent showPass = shadowOf(settings).getNextStartedActivityForResult().intent;
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putInt("style_pass", 1).putString("password_lock", "1234").apply();
        shadowOf(settings).receiveResult(showPass, Activity.RESULT_OK, null);
        // Robolectric only records started services, so the intent the settings screen started is
        // passed to onStartCommand by hand.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        LockScreenController c = service.lockScreenController;
        screenOff();
        swipeUp(c.rootView.findViewById(R.id.v_touch_open));
        assertTrue(c.attached);
        assertTrue(c.passwordView.currentView instanceof NumberLockView);
    }

    /**
     * Switching the lock off while a code is stored must first ask for the code: ActivityShowPass
     * starts with mode 0, and the switch stays on until the result comes back.
     */
    @Test
    public void turningTheLockOffInTheSettingsAsksForTheCodeAndRemovesIt() {
        RecordingLockService service = startLock(true, "2580");
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.enableItem.switchView.performClick();
        Intent ask = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(0, ask.getIntExtra("data_intent", -1));
        assertTrue(settings.enableItem.switchView.checked);

        // The asking activity is built from the very intent the settings screen started. Typing
        // 2580 ends it with its own result code, which is then forwarded to the settings screen.
        ActivityShowPass pass = Robolectric.buildActivity(ActivityShowPass.class, ask).setup().get();
        for (int digit : new int[]{2, 5, 8, 0}) {
            ((NumberLockView) pass.lockView).numberButtons[digit].performClick();
        }
        idle(1000);
        shadowOf(settings).receiveResult(ask, shadowOf(pass).getResultCode(), null);
        // A right code turns the switch off, disables the lock and resets the password style to 0.
        assertFalse(settings.enableItem.switchView.checked);
        assertFalse(AppPrefs.isLockScreenEnabled(app));
        assertEquals(0, AppPrefs.getPasswordStyle(app));

        // Switching back on may start several service intents; the loop feeds them all to
        // onStartCommand in start order. With the code gone, a swipe alone unlocks.
        settings.enableItem.switchView.performClick();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) service.onStartCommand(i, 0, 1);
        LockScreenController c = service.lockScreenController;
        screenOff();
        swipeUp(c.rootView.findViewById(R.id.v_touch_open));
        assertFalse(c.attached);
    }

    /**
     * Stopping the lock activity must start the service with action_show_lock_auto, and an
     * action_unlock broadcast must make the activity finish.
     */
    @Test
    public void theLockActivityAsksForTheLockWhenLeftAndClosesOnUnlock() {
        // Android 14 checks the export flag of a target-34 app's receivers; Robolectric only on request
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        ActivityController<ActivityLock> lock;
        try {
            // The property is set only while setup registers the activity's receivers, and cleared
            // in finally so later tests are unaffected even if setup throws.
            lock = Robolectric.buildActivity(ActivityLock.class).setup();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        lock.pause().stop();
        assertEquals("action_show_lock_auto", shadowOf(app).getNextStartedService().getAction());
        lock.restart().start().resume();
        // The broadcast is limited to the app's own package so it reaches the receiver the
        // activity registered.
        app.sendBroadcast(new Intent("action_unlock").setPackage(app.getPackageName()));
        idle(100);
        assertTrue(lock.get().isFinishing());
    }

    /**
     * Three notifications from two packages must show as a header plus two groups. Tapping b's
     * group unlocks and starts its content intent, and clearing all empties the list.
     */
    @Test
    public void notificationsAreGroupedOpenedAndCleared() {
        RecordingLockService service = startLock(true, null);
        // The shadow places active notifications on the service without a bound listener; they are
        // added before the screen-off that shows the overlay.
        ShadowNotificationListenerService listener = Shadow.extract(service);
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/b"));
        Notification a1 = new Notification.Builder(app, "c").setContentTitle("a1").build();
        Notification a2 = new Notification.Builder(app, "c").setContentTitle("a2").build();
        Notification b1 = new Notification.Builder(app, "c").setContentTitle("b1")
                .setContentIntent(PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)).build();
        listener.addActiveNotification("com.example.a", 1, a1);
        listener.addActiveNotification("com.example.a", 2, a2);
        listener.addActiveNotification("com.example.b", 3, b1);
        LockScreenController c = service.lockScreenController;
        screenOff();

        swipeUp(c.background);
        SortedList list = (SortedList) c.notificationAdapter.items;
        assertEquals(3, list.size()); // the header and two groups
        List<Integer> sizes = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            sizes.add(((NotificationEntry) list.get(i)).notifications.size());
        }
        assertTrue(sizes.contains(2) && sizes.contains(1));

        // a tap on app b's notification unlocks and then sends its intent
        layout(c);
        RecyclerView rv = c.rootView.findViewById(R.id.rv_notification);
        // The test does not fix the order of the two groups, so b's row is the one holding a
        // single notification: position 1 if that group has size 1, otherwise 2.
        int positionB = ((NotificationEntry) list.get(1)).notifications.size() == 1 ? 1 : 2;
        NotificationViewHolder groupB = (NotificationViewHolder) rv.findViewHolderForAdapterPosition(positionB);
        groupB.itemTop.performClick();
        idle(1000);
        assertFalse(c.attached);
        boolean sent = false;
        // Drains every recorded activity start; sent becomes true if any matches the content
        // intent by action and data, which is what filterEquals compares.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            sent |= open.filterEquals(started);
        }
        assertTrue(sent);

        // locked again, clear all (the clear icon, then its label) empties the lock screen's list;
        // the keys' cancelNotifications is a no-op here, as the listener is not bound
        screenOff();
        swipeUp(c.background);
        layout(c);
        // Position 0 holds the header row whose clear controls are tapped.
        NotificationViewHolder header = (NotificationViewHolder) rv.findViewHolderForAdapterPosition(0);
        header.clearIcon.performClick();
        idle(500);
        header.clearAllTopText.performClick();
        idle(500);
        assertEquals(0, list.size());
    }

    /**
     * One holder is bound first to a custom-view notification and then to a plain one, and
     * tv_content must end up visible with the plain text.
     */
    @Test
    public void aRowReusedForAPlainNotificationShowsItsText() {
        RecordingLockService service = startLock(true, null);
        ShadowNotificationListenerService listener = Shadow.extract(service);
        listener.addActiveNotification("com.example.a", 1, new Notification.Builder(app, "c")
                .setCustomContentView(new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1)).build());
        listener.addActiveNotification("com.example.a", 2, new Notification.Builder(app, "c")
                .setContentTitle("plain").setContentText("body").build());
        StatusBarNotification[] sbns = service.getActiveNotifications();
        // Sorting by id puts id 1, the custom-view notification, at index 0 whatever order
        // getActiveNotifications returns.
        Arrays.sort(sbns, (a, b) -> a.getId() - b.getId()); // the custom-view one first
        LockScreenController c = service.lockScreenController;
        NotificationViewHolder row = (NotificationViewHolder) c.notificationAdapter
                .createViewHolder(c.rootView.findViewById(R.id.rv_notification), 0);
        NotificationEntry entry = new NotificationEntry(app, sbns[0]);
        row.bindNotification(row.itemTop, entry, sbns[0], false);
        row.bindNotification(row.itemTop, entry, sbns[1], false);
        TextView content = row.itemTop.findViewById(R.id.tv_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("body", content.getText().toString());
    }

    /**
     * The bar is 300 px wide with a max of 200000. A drag to x 400 is past the right end and must
     * clamp to 200000, shown as 3:20 (200000 ms is 200 s). A drag to x -100 must clamp to 0.
     */
    @Test
    public void draggingTheSeekBarPastItsEndsStopsAtThem() {
        LockScreenController c = startLock(true, null).lockScreenController;
        ViewSeeBar bar = c.musicView.seekBar;
        bar.layout(0, 0, 300, 20);
        bar.setMax(200000);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 10, 0));
        assertEquals(200000, bar.getProgress());
        assertEquals("3:20", c.musicView.elapsedText.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, -100, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, -100, 10, 0));
        assertEquals(0, bar.getProgress());
    }

    /**
     * A session in the playing state must show its title on the lock screen, and the play button
     * must then send pause.
     */
    @Test
    public void aPlayingSessionShowsItsTitleAndThePlayButtonSendsTheControl() throws Exception {
        MediaController controller = new MediaSession(app, "test").getController();
        // Robolectric's session binder is a no-op proxy that never reaches the session's callback,
        // so record what the controller sends through it
        List<String> commands = new ArrayList<>();
        Class<?> binder = Class.forName("android.media.session.ISessionController");
        // The controller's binder field becomes a proxy that records each method name and returns
        // null, so every transport call lands in commands.
        ReflectionHelpers.setField(controller, "mSessionBinder", Proxy.newProxyInstance(binder.getClassLoader(),
                new Class<?>[]{binder}, (proxy, method, args) -> {
                    commands.add(method.getName());
                    return null;
                }));
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song title").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 1000L, 1f).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        RecordingLockService service = startLock(true, null);
        // Robolectric does not bind the listener, so onListenerConnected is called by hand; after
        // it the session added to the manager must be shown.
        service.onListenerConnected();
        idle(100);
        LockScreenController c = service.lockScreenController;
        assertEquals(View.VISIBLE, c.musicView.root.getVisibility());
        assertEquals("Song title", ((TextView) c.rootView.findViewById(R.id.tv_name_song)).getText().toString());

        // Calls made while the lock screen bound to the controller are dropped, so only the
        // button's command is checked.
        commands.clear();
        c.rootView.findViewById(R.id.im_play).performClick();
        idle(100);
        assertEquals(Arrays.asList("pause"), commands);
    }

    /**
     * Registers camera 0 with the shadow camera manager, then checks that the flash button turns
     * its torch on and leaves a flashHelper on the controller.
     */
    @Test
    public void theFlashlightButtonTurnsTheTorchOn() {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraManager shadowCamera = shadowOf(cameraManager);
        shadowCamera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        LockScreenController c = startLock(true, null).lockScreenController;

        c.rootView.findViewById(R.id.im_flash).performClick();
        idle(100);
        assertTrue(shadowCamera.getTorchMode("0"));
        assertNotNull(c.flashHelper);
    }
}
