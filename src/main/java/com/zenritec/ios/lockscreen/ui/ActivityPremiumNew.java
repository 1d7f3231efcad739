/*
 * Presents a second full-screen premium offer with a looping background video, a repeating
 * animation, a trial label in gradient text, and month, lifetime and l_year choices whose clicks
 * go to PremiumClick handlers. startPurchase is the single way into billing. It sends the one-time
 * product to purchaseProduct and every other plan to subscribe, both through the BillingManager
 * built in onCreate with a PremiumBilling callback. The video and animator run only between
 * onResume and onPause, and onCreate sets the result to canceled.
 */
package com.zenritec.ios.lockscreen.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.R;

import app.billing.BillingManager;
import app.callback.PremiumBilling;
import app.callback.PremiumClick;
import app.callback.VideoLoopListener;

import systemui.SystemUiListener;

import location.callbacks.AppEventHandler;

import anim.UpdateListener;

public class ActivityPremiumNew extends AppCompatActivity {
    public static final int RESULT_CANCELED = 0;

    public VideoView videoView;
    public ValueAnimator animator;
    public TextView trialText, monthPriceText, lifetimePriceText, monthContentText, lifetimeAllText;
    public HorizontalScrollView adsScroll;
    public BillingManager paymentHelper;
    public int selectedPlan = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout flags let the view draw under the transparent system bars, and
        // IMMERSIVE_STICKY re-hides the navigation bar after a swipe reveals it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decorView = window.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 2));

        setContentView(R.layout.activity_premium_new);

        findViewById(R.id.im_close).setOnClickListener(new PremiumClick(this, 0));
        findViewById(R.id.tv_policy).setOnClickListener(new PremiumClick(this, 1));

        videoView = findViewById(R.id.vv);
        String path = "android.resource://" + getPackageName() + "/2131886087";
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnCompletionListener(new VideoLoopListener(this, 1));

        adsScroll = findViewById(R.id.rv_ads);

        animator = ValueAnimator.ofFloat(1);
        animator.addUpdateListener(new UpdateListener(5, this));
        animator.setDuration(1000);
        animator.setStartDelay(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        trialText = findViewById(R.id.tv_trial);

        // The gradient runs yellow to red, from slightly left of the text start to 70% of the
        // screen width and down 30sdp, and CLAMP holds the end colours beyond that span. For
        // example, on a 1080 px wide screen the end x is 756 px. Setting it on the paint tints the
        // glyphs rather than the background.
        Shader shader = new LinearGradient(-getResources().getDimension(R.dimen._5sdp), 0, getResources().getDisplayMetrics().widthPixels * 7 / 10f, getResources().getDimension(R.dimen._30sdp), new int[]{
                Color.parseColor("#FFE602"),
                Color.parseColor("#FA4256")
        }, null, Shader.TileMode.CLAMP);
        trialText.getPaint().setShader(shader);

        monthPriceText = findViewById(R.id.tv_month_price);
        lifetimePriceText = findViewById(R.id.tv_life_price);
        monthContentText = findViewById(R.id.tv_month_content);
        lifetimeAllText = findViewById(R.id.tv_lifetime_all);
        findViewById(R.id.l_year).setOnClickListener(new PremiumClick(this, 2));
        findViewById(R.id.v_choose_month).setOnClickListener(new PremiumClick(this, 3));
        findViewById(R.id.v_choose_life).setOnClickListener(new PremiumClick(this, 4));

        paymentHelper = new BillingManager(this, new PremiumBilling(this));

        setResult(RESULT_CANCELED);
    }

    @Override
    public final void onDestroy() {
        animator.cancel();
        super.onDestroy();
    }

    /**
     * plan is a string resource id. Only R.string.id_pay is bought as a one-time product; any
     * other id is turned into its string with getString and passed to subscribe. Each path gets
     * its own completion handler built with this activity.
     */
    public final void startPurchase(int plan) {
        if (plan == R.string.id_pay) paymentHelper.purchaseProduct(getString(R.string.id_pay), new p7_2(15, this));
        else paymentHelper.subscribe(getString(plan), new AppEventHandler(10, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here and starting in onResume ties video and animation to the activity being
        // visible.
        videoView.pause();
        animator.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        videoView.start();
        animator.start();
    }
}
