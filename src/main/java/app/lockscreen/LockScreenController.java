/*
 * Builds and drives the full-screen lock overlay that LockService places over other windows. The
 * constructor inflates the layout, wires the clock, status bar, password, music, flash, camera and
 * notification views plus their touch handlers, then calls refresh() to apply the saved lock.
 * show() resets the view state and, only when not yet attached, saves and disables auto-rotation,
 * adds the overlay and starts ActivityLock. hide() reverses that and then runs the action queued
 * in pendingAction. The attached flag keeps these two calls balanced.
 */
package app.lockscreen;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.RecyclerViewOverScrollAdapter;
import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.ActivityLock;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewStatusBarLock;
import com.zenritec.ios.lockscreen.custom.background.ViewBackground;
import com.zenritec.ios.lockscreen.custom.background.ViewShowWidget;
import com.zenritec.ios.lockscreen.custom.background.ViewTime;
import com.zenritec.ios.lockscreen.custom.view_lock.ViewPassword;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.service.LockService;

import app.badge.AppPrefs;
import app.compat.CallbackDispatcher;
import app.music.player.HintAnimator;
import app.music.player.PlayerViewHolder;
import app.notification.NotificationDispatcher;
import app.theme.ui.HomeAdapter;
import location.callbacks.AppEventHandler;

import gesture.SwipeHelper;

import permission.PermissionUtils;

import status.BatteryStatus;

import widget.BatteryView;
import lockscreen.LockScreenBase;
import views.SwipeTouchListener;

public final class LockScreenController {
    /**
     * True while rootView is added to the window manager; show() and hide() flip it so the view is
     * not added or removed twice.
     */
    public boolean attached;
    /**
     * Work for the next hide(): 0 nothing, 1 open the still-image camera, 2 send the service's
     * pending intent. hide() resets it to 0 before acting.
     */
    public int pendingAction;
    /**
     * Auto-rotation setting read in show() and written back in hide(), or straight away when
     * adding the overlay fails.
     */
    public int savedRotation;
    public ItemLock item;
    /**
     * Shared by the touch listener on v_touch_open and by the camera button's ClickHandler, which
     * drives it from code.
     */
    public final p7_2 unlockSwipe = new p7_2(14, this);
    public final LockService service;
    public final AudioManager audioManager;
    public final WifiManager wifiManager;
    public final Point screenSize;
    public final WindowManager windowManager;
    public final ConstraintLayout rootView;
    public final ViewBackground background;
    public final ViewStatusBarLock statusBar;
    public final ViewPassword passwordView;
    public final PlayerViewHolder musicView;
    public final HintAnimator openView;
    public final FlashHelper flashHelper;
    public final WindowManager.LayoutParams layoutParams;
    public final HomeAdapter notificationAdapter;

    public LockScreenController(LockService lockService, p7_2 notificationCallback) {
        this.service = lockService;
        // Audio and Wi-Fi managers come from the application context, while the window manager
        // comes from the service itself.
        this.audioManager = (AudioManager) lockService.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.wifiManager = (WifiManager) lockService.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.screenSize = new Point();
        this.windowManager = (WindowManager) lockService.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize gives the whole display, including areas under the system bars, and that
        // size becomes the overlay's width and height.
        this.windowManager.getDefaultDisplay().getRealSize(this.screenSize);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        this.layoutParams = layoutParams;
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use the
        // system error window type.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = 4720416;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = 8388659;
        // The size is fixed once at construction. show() turns auto-rotation off while the overlay
        // is attached.
        layoutParams.width = this.screenSize.x;
        layoutParams.height = this.screenSize.y;
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(lockService).inflate(R.layout.layout_lock_screen_new, null);
        this.rootView = constraintLayout;
        this.background = (ViewBackground) constraintLayout.findViewById(R.id.v_bg);
        ViewTime viewTime = (ViewTime) constraintLayout.findViewById(R.id.v_time);
        ViewShowWidget viewShowWidget = (ViewShowWidget) constraintLayout.findViewById(R.id.v_widget);
        this.background.timeView = viewTime;
        this.background.widgetContainer = viewShowWidget;
        this.statusBar = (ViewStatusBarLock) constraintLayout.findViewById(R.id.v_status);
        // The battery icon is seeded once from a BatteryStatus snapshot taken here; its level and
        // charging flag are copied and the view redrawn.
        BatteryStatus batteryStatus = new BatteryStatus(this.statusBar.getContext(), true);
        BatteryView batteryView = this.statusBar.batteryView;
        int level = batteryStatus.level;
        boolean charging = batteryStatus.charging;
        batteryView.level = level;
        batteryView.charging = charging;
        batteryView.invalidate();
        ViewPassword viewPassword = (ViewPassword) constraintLayout.findViewById(R.id.v_lock);
        this.passwordView = viewPassword;
        // The password view starts transparent and gone. show() resets it to this same state every
        // time the lock screen is shown.
        viewPassword.setAlpha(0.0f);
        this.passwordView.setVisibility(View.GONE);
        this.passwordView.setBackground(this.background);
        this.passwordView.setPassConfirm(new AppEventHandler(6, this));
        this.musicView = new PlayerViewHolder(constraintLayout.findViewById(R.id.ll_music));
        this.openView = new HintAnimator(constraintLayout.findViewById(R.id.v_open));
        // The camera and flash buttons share ClickHandler and are told apart by action codes 0 and
        // 1.
        constraintLayout.findViewById(R.id.im_camera).setOnClickListener(new ClickHandler(this, 0));
        ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.im_flash);
        this.flashHelper = new FlashHelper(lockService, imageView);
        imageView.setOnClickListener(new ClickHandler(this, 1));
        RecyclerView recyclerView = (RecyclerView) constraintLayout.findViewById(R.id.rv_notification);
        this.notificationAdapter = new HomeAdapter(notificationCallback);
        recyclerView.setAdapter(this.notificationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(lockService));
        // The notification list gets an over-scroll SwipeHelper whose callback is a
        // CallbackDispatcher bound to this controller.
        new SwipeHelper(new RecyclerViewOverScrollAdapter(recyclerView), 1).callback = new CallbackDispatcher(23, this);
        constraintLayout.findViewById(R.id.v_touch_open).setOnTouchListener(new SwipeTouchListener(this.service, this.unlockSwipe));
        // Swipes on the background go to a NotificationDispatcher, separate from the unlock swipe
        // on v_touch_open.
        this.background.setOnTouchListener(new SwipeTouchListener(this.service, new NotificationDispatcher(9, this)));
        // refresh() must come last because it uses background, passwordView and openView, which
        // are all assigned above.
        refresh();
    }

    /**
     * When visible is true, the time, widget and animation views fade out over 400 ms and the
     * notification list is pinned 25sdp below the status bar. Otherwise they fade back and it is
     * anchored above the flash button. animate animates the constraint change.
     */
    public final void setContentVisible(boolean visible, boolean animate) {
        ConstraintSet constraintEditor = new ConstraintSet();
        ViewBackground viewBackground = this.background;
        ConstraintLayout constraintLayout = this.rootView;
        if (visible) {
            View view = viewBackground.timeView;
            if (view != null) {
                view.animate().alpha(0.0f).setDuration(400L).start();
            }
            View view2 = viewBackground.widgetContainer;
            if (view2 != null) {
                view2.animate().alpha(0.0f).setDuration(400L).start();
            }
            View view3 = viewBackground.contentView;
            if (view3 instanceof LottieAnimationView) {
                // Only a Lottie content view fades here, and its fade-out also runs the EndAction
                // bound to the background.
                view3.animate().alpha(0.0f).setDuration(400L).withEndAction(new androidx.activity.EndAction(23, viewBackground)).start();
            }
            // clone copies the layout's current constraints so only the notification list changes;
            // clearing the opposite edge first keeps the list from being pinned at both ends.
            constraintEditor.clone(constraintLayout);
            constraintEditor.clear(R.id.rv_notification, ConstraintSet.BOTTOM);
            constraintEditor.connect(R.id.rv_notification, ConstraintSet.TOP, R.id.v_status, ConstraintSet.BOTTOM, this.service.getResources().getDimensionPixelOffset(R.dimen._25sdp));
        } else {
            View view4 = viewBackground.timeView;
            if (view4 != null) {
                view4.animate().alpha(1.0f).setDuration(400L).start();
            }
            View view5 = viewBackground.widgetContainer;
            if (view5 != null) {
                view5.animate().alpha(1.0f).setDuration(400L).start();
            }
            View view6 = viewBackground.contentView;
            if (view6 instanceof LottieAnimationView) {
                ((LottieAnimationView) view6).resumeAnimation();
                viewBackground.contentView.animate().alpha(1.0f).setDuration(400L).withEndAction(null).start();
            }
            constraintEditor.clone(constraintLayout);
            constraintEditor.clear(R.id.rv_notification, ConstraintSet.TOP);
            constraintEditor.connect(R.id.rv_notification, ConstraintSet.BOTTOM, R.id.im_flash, ConstraintSet.TOP, 0);
        }
        if (animate) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(200L);
            autoTransition.setInterpolator(new AccelerateDecelerateInterpolator());
            // The delayed transition has to begin before applyTo so the constraint change is
            // captured and animated over 200 ms. Without animate the layout jumps straight to the new
            // position.
            TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
        }
        constraintEditor.applyTo(constraintLayout);
    }

    public final void show() {
        ViewPassword viewPassword = this.passwordView;
        // Each call, attached or not, resets the current lock view if one is set and zeroes the
        // vertical offset of the root, content and background image views.
        LockScreenBase lockScreenBase = viewPassword.currentView;
        if (lockScreenBase != null) {
            lockScreenBase.reset();
        }
        viewPassword.setAlpha(0.0f);
        viewPassword.setVisibility(View.GONE);
        this.rootView.setTranslationY(0.0f);
        this.rootView.setVisibility(View.VISIBLE);
        ViewBackground viewBackground = this.background;
        View view = viewBackground.contentView;
        if (view != null) {
            view.setTranslationY(0.0f);
        }
        View view2 = viewBackground.backgroundImage;
        if (view2 != null) {
            view2.setTranslationY(0.0f);
        }
        // WindowManager.addView throws if the view is already added, so the overlay is added only
        // on the first show() after a hide().
        if (!this.attached) {
            this.attached = true;
            LockService lockService = this.service;
            // Remember auto-rotation so it can be restored when the lock screen is removed
            this.savedRotation = Settings.System.getInt(lockService.getContentResolver(), "accelerometer_rotation", 0);
            if (PermissionUtils.canWriteSettings(lockService)) {
                Settings.System.putInt(lockService.getContentResolver(), "accelerometer_rotation", 0);
            }
            this.rootView.setSystemUiVisibility(7942);
            try {
                // If addView throws, attached is reset and auto-rotation given back, so the next
                // show() call tries to add the overlay again.
                this.windowManager.addView(this.rootView, this.layoutParams);
                // The lock activity keeps the lock in front: when it is left (home, recents) it
                // asks the service to show the lock again.
                lockService.startActivity(new Intent(lockService, ActivityLock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                this.attached = false;
                if (PermissionUtils.canWriteSettings(lockService)) {
                    Settings.System.putInt(lockService.getContentResolver(), "accelerometer_rotation", this.savedRotation);
                }
            }
        }
    }

    public final void hide() {
        boolean z = this.attached;
        LockService lockService = this.service;
        // When not attached, only the pending-action step below runs.
        if (z) {
            this.attached = false;
            if (PermissionUtils.canWriteSettings(lockService)) {
                Settings.System.putInt(lockService.getContentResolver(), "accelerometer_rotation", this.savedRotation);
            }
            try {
                this.windowManager.removeView(this.rootView);
            } catch (Exception e) {
                // If removal fails, attached goes back to true so a later hide() retries, but
                // auto-rotation has already been restored and the unlock broadcast still goes out.
                this.attached = true;
            }
            // Closes ActivityLock
            lockService.sendBroadcast(new Intent("action_unlock").setPackage(lockService.getPackageName()));
        }
        // The queued action runs whether or not the overlay was attached.
        int i = this.pendingAction;
        if (i != 1) {
            if (i == 2) {
                // Action 2 clears pendingAction first. The pending intent is sent once and nulled
                // only after a successful send, so a failed send leaves it in place; a null intent
                // is skipped.
                this.pendingAction = 0;
                try {
                    PendingIntent pendingIntent = lockService.pendingIntent;
                    if (pendingIntent != null) {
                        pendingIntent.send();
                        lockService.pendingIntent = null;
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
            }
            return;
        }
        // Action 1, queued by the camera button, opens the still-image camera; if no app handles
        // it or the start fails, the error toast shows.
        this.pendingAction = 0;
        try {
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockService.startActivity(intent);
        } catch (Exception e3) {
            Toast.makeText(lockService, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void refresh() {
        // Reloads the applied lock from preferences. Background animations are stopped and child
        // animations paused before the new item is applied to the background and the password
        // view, then openView is hidden.
        this.item = AppPrefs.loadAppliedLock(this.service);
        ViewBackground viewBackground = this.background;
        viewBackground.stopAnimations();
        viewBackground.pauseChildAnimations();
        viewBackground.applyLock(this.item, false);
        this.passwordView.applyLock(this.item);
        this.openView.hide();
    }

    public final void updateMediaInfo(MediaController mediaController) {
        PlayerViewHolder playerViewHolder = this.musicView;
        playerViewHolder.controller = mediaController;
        View view = playerViewHolder.root;
        // The panel shows only when a controller has both metadata and a playback state; a null
        // controller or a missing value hides it and stops the wave animation.
        if (mediaController != null && mediaController.getMetadata() != null && mediaController.getPlaybackState() != null) {
            view.setVisibility(View.VISIBLE);
            playerViewHolder.updateMetadata(mediaController.getMetadata());
        } else {
            view.setVisibility(View.GONE);
            playerViewHolder.waveView.stopAnimation();
        }
        // Playback state is pushed whenever it exists, even when missing metadata keeps the panel
        // hidden; the audio route flags come from the current Bluetooth A2DP and wired headset
        // state.
        if (mediaController != null && mediaController.getPlaybackState() != null) {
            playerViewHolder.updatePlaybackState(mediaController.getPlaybackState(), this.audioManager.isBluetoothA2dpOn(), this.audioManager.isWiredHeadsetOn());
        }
    }
}
