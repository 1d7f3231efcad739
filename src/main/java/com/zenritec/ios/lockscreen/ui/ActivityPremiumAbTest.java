/*
 * Shows a full-screen premium offer with a looping background video, an endlessly repeating
 * animation and three selectable price cards. Purchases go through a BillingManager built with a
 * PremiumAbTestBilling callback. onCreate wires everything and starts with the three-month card
 * chosen. onClick keeps exactly one card highlighted and records in selectedSubscription the
 * string resource that names the product. The video and animator run between onResume and onPause,
 * and the result is set to canceled up front so that leaving without buying reports cancel.
 */
package com.zenritec.ios.lockscreen.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.guild.custom.ViewChoosePrice;

import app.billing.BillingManager;
import app.callback.PremiumAbTestBilling;
import app.callback.PremiumAbTestClick;
import app.callback.VideoLoopListener;

import systemui.SystemUiListener;

import anim.UpdateListener;

public class ActivityPremiumAbTest extends AppCompatActivity implements View.OnClickListener {

    public VideoView videoView;
    public ValueAnimator animator;
    public TextView priceMonthText, priceOneText, priceLifetimeText;
    public ViewChoosePrice chooseOneView, chooseThreeMonthView, chooseLifetimeView;
    public HorizontalScrollView adsScroll;
    public BillingManager paymentHelper;

    /**
     * Holds a string resource id such as R.string.id_sub_3_month, not the product text itself.
     */
    public int selectedSubscription;
    public int defaultPriceIndex = 2;
    public static final int RESULT_CANCELED = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout flags let content draw behind the status and navigation bars, and
        // IMMERSIVE_STICKY keeps the navigation bar hidden, showing it only briefly after an edge
        // swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decorView = window.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 1));

        setContentView(R.layout.activity_premium_ab_test);

        findViewById(R.id.im_close).setOnClickListener(new PremiumAbTestClick(this, 0));
        findViewById(R.id.tv_policy).setOnClickListener(new PremiumAbTestClick(this, 1));

        videoView = findViewById(R.id.vv);
        String path = "android.resource://" + getPackageName() + "/2131886087";
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnCompletionListener(new VideoLoopListener(this, 0));

        adsScroll = findViewById(R.id.rv_ads);

        // A one-value float animator ends at 1 and repeats every second after a 300 ms delay,
        // calling UpdateListener on every frame until it is cancelled.
        animator = ValueAnimator.ofFloat(1);
        animator.addUpdateListener(new UpdateListener(4, this));
        animator.setDuration(1000);
        animator.setStartDelay(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        priceMonthText = findViewById(R.id.tv_price_month);
        priceOneText = findViewById(R.id.tv_price_one);
        priceLifetimeText = findViewById(R.id.tv_price_lifetime);

        chooseOneView = findViewById(R.id.v_bg_one);
        chooseThreeMonthView = findViewById(R.id.v_bg_3_month);
        chooseLifetimeView = findViewById(R.id.v_bg_lifetime);

        chooseOneView.setOnClickListener(this);
        chooseThreeMonthView.setOnClickListener(this);
        chooseLifetimeView.setOnClickListener(this);

        // The first highlight and selectedSubscription must agree, because onClick is the only
        // other place that changes either one.
        chooseThreeMonthView.setChoose(true);
        selectedSubscription = R.string.id_sub_3_month;

        findViewById(R.id.rl_go_premium).setOnClickListener(new PremiumAbTestClick(this, 2));

        paymentHelper = new BillingManager(this, new PremiumAbTestBilling(this));

        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        // Each card is compared with the clicked view, so exactly one ends up chosen. Only these
        // three cards use this listener, so the id_pay fallback can only come from the lifetime
        // card.
        chooseOneView.setChoose(v == chooseOneView);
        chooseThreeMonthView.setChoose(v == chooseThreeMonthView);
        chooseLifetimeView.setChoose(v == chooseLifetimeView);

        selectedSubscription = v == chooseOneView ? R.string.id_sub_month
                : v == chooseThreeMonthView ? R.string.id_sub_3_month : R.string.id_pay;
    }

    @Override
    public final void onDestroy() {
        // Cancelling ends the infinite repeat, so UpdateListener, which was given this activity,
        // is not called after destroy.
        animator.cancel();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
        // onResume calls start on both again, so playback and animation run only while the
        // activity is in the foreground.
        animator.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        videoView.start();
        animator.start();
    }
}
