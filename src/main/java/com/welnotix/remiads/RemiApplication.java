/*
 * Screen that inflates its ad layout and at once asks the shared AdManager to show an ad, handing
 * it a FinishAction built with code 16 and this activity.
 */
package com.welnotix.remiads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import admanager.AdManager;

/**
 * Registers itself for activity lifecycle callbacks and as an observer of the process lifecycle; most
 * callbacks have empty bodies.
 */
public class RemiApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Registering on the Application delivers callbacks for every activity in the process with
        // no per-activity wiring.
        registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner reports the app as a whole, so the DefaultLifecycleObserver
        // methods below fire on foreground and background changes, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        boolean isShow = AdManager.getInstance().isShowing;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        boolean isShow = AdManager.getInstance().isShowing;
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {

    }

    /**
     * For the process owner, stop is dispatched only after the last activity has stopped, and with
     * a short delay.
     */
    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {

    }

    /**
     * Runs when the first activity starts, that is, when the app comes to the foreground.
     */
    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {

    }
}
