package com.welnotix.remiads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.t_2;

import admanager.AdManager;

/**
 * Registers itself for activity lifecycle callbacks and also passes itself to i0_2.i.f.a; most
 * callbacks have empty bodies.
 */
public class RemiApplication extends Application implements Application.ActivityLifecycleCallbacks, e_2 {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Activity callbacks only fire for activities created after registration, so this must run
        // in onCreate.
        registerActivityLifecycleCallbacks(this);
        i0_2.i.f.a(this);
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
    public final void a(@NonNull t_2 owner) {

    }

    @Override
    public final void b(@NonNull t_2 owner) {

    }

    @Override
    public final void d(@NonNull t_2 owner) {

    }

    @Override
    public final void onDestroy(@NonNull t_2 owner) {

    }

    @Override
    public final void onStop(@NonNull t_2 owner) {

    }

    @Override
    public final void onStart(@NonNull t_2 owner) {

    }
}
