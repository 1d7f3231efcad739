/*
 * Runs the launch screen: it starts a remote-config load and plays a progress animation while a
 * Lottie view loops. onCreate first sets up ServiceLocator, because the config manager is looked
 * up through it. It then chains the config steps on Tasks and starts the progress animator. The
 * lifecycle methods pause, resume and cancel the Lottie view, and onDestroy detaches the shared
 * animListener from the animator.
 */
package com.zenritec.ios.lockscreen.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import anim.PulseAnimatorListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewProgress;

import app.config.ConfigHolder;
import config.ConfigLoadCallback;
import app.config.ConfigManager;

import continuation.FetchCallable;

import executors.DirectTaskExecutor;

import fetch.ConfigFetcher;
import fetch.FetchSettings;

import handlers.ResultHandler;

import progress.ProgressUpdateListener;

import results.ColorResultCallback;

import services.ServiceLocator;

import java.util.HashMap;

public class ActivitySplash extends BaseActivity {

    /**
     * Kept in a field so that onDestroy can remove this same listener instance from
     * progressAnimator.
     */
    public final PulseAnimatorListener animListener = new PulseAnimatorListener(14, this);

    public ValueAnimator progressAnimator;
    public boolean showGuide;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.init(this);

        FirebaseAnalytics.getInstance(this);
        ConfigHolder holder = ((ConfigManager) ServiceLocator.getInstance().get(ConfigManager.class)).getHolder();
        ConfigFetcher fetcher = holder.fetcher;
        FetchSettings settings = fetcher.settings;
        // A stored interval wins; with no saved value the fetcher's DEFAULT_FETCH_INTERVAL is
        // used.
        long minimumFetchInterval = settings.prefs.getLong("minimum_fetch_interval_in_seconds", ConfigFetcher.DEFAULT_FETCH_INTERVAL);
        // The fetcher's headers go into a new HashMap, so the fetch-type header added next stays
        // on this request only.
        HashMap headers = new HashMap<>(fetcher.headers);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // Steps run in order: the stored config loads, the fetch runs on the fetcher's executor,
        // and the two onSuccessTask stages run only if the previous step succeeded. The completion
        // listener runs on success and failure alike, so ColorResultCallback always hears the
        // outcome.
        fetcher.storage.load()
                .continueWithTask(fetcher.executor, new FetchCallable(fetcher, minimumFetchInterval, headers))
                .onSuccessTask(DirectTaskExecutor.INSTANCE, new ResultHandler(22))
                .onSuccessTask(holder.executor, new ConfigLoadCallback(holder))
                .addOnCompleteListener(new ColorResultCallback(this, 10, holder));

        // The default is true, so a first launch with no saved value shows the guide.
        this.showGuide = getSharedPreferences("preferences", MODE_PRIVATE).getBoolean("guid", true);

        setContentView(R.layout.activity_splash);
        // onPause, onResume and onDestroy all use animView, so it must be found here, after
        // setContentView.
        this.animView = findViewById(R.id.im_anim);
        ViewProgress vSee = findViewById(R.id.v_see);

        // Goes up to 99 over 3300 ms after a 500 ms delay. The decelerate factor of 1.8 makes most
        // of the progress happen early.
        progressAnimator = ValueAnimator.ofFloat(99f);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(6, vSee));
        progressAnimator.setDuration(3300);
        progressAnimator.setInterpolator(new DecelerateInterpolator(1.8f));
        progressAnimator.setStartDelay(500);
        progressAnimator.addListener(animListener);
        progressAnimator.start();
    }

    public LottieAnimationView animView;

    @Override
    public final void onPause() {
        animView.pauseAnimation();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Detaching the listener stops animListener from getting further callbacks from the
        // animator once the activity is gone.
        progressAnimator.removeListener(animListener);
        animView.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        animView.playAnimation();
    }
}
