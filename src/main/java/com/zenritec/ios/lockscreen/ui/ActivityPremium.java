/*
 * Subscription screen offering month, year and lifetime options. onCreate draws under a
 * transparent status bar and binds each option's container, check mark and price label into
 * fields. It also attaches PremiumClickListener instances, where code 0 is the close icon, codes 1
 * to 3 are the month, year and lifetime cards, and code 4 is the go button. The policy link gets a
 * SocialLinkListener. The BillingManager is created last, once every view field is assigned, with
 * a PremiumBillingListener for its callbacks. onDestroy ends the billing client connection and
 * drops the client.
 */
package com.zenritec.ios.lockscreen.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingManager;
import app.theme.SocialLinkListener;

import com.android.billingclient.api.BillingClient;

import com.zenritec.ios.lockscreen.R;

import premium.PremiumBillingListener;
import premium.PremiumClickListener;

public class ActivityPremium extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Assigned at the end of onCreate. onDestroy dereferences it with no null check, so it relies
     * on onCreate having completed.
     */
    public BillingManager billing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw behind the status bar with
        // stable insets. LIGHT_STATUS_BAR asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_premium);
        // Each listener gets this activity plus a code, so one listener class can serve every
        // clickable view.
        findViewById(R.id.im_close).setOnClickListener(new PremiumClickListener(this, 0));

        monthOption = findViewById(R.id.v_choose_month);
        yearOption = findViewById(R.id.v_choose_year);
        lifetimeOption = findViewById(R.id.v_choose_life);

        monthCheck = findViewById(R.id.im_choose_month);
        yearCheck = findViewById(R.id.im_choose_year);
        lifetimeCheck = findViewById(R.id.im_choose_life);

        monthPrice = findViewById(R.id.tv_month_price);
        yearPrice = findViewById(R.id.tv_year_price);
        lifetimePrice = findViewById(R.id.tv_life_price);

        findViewById(R.id.cv_month).setOnClickListener(new PremiumClickListener(this, 1));
        findViewById(R.id.cv_year).setOnClickListener(new PremiumClickListener(this, 2));
        findViewById(R.id.cv_lifetime).setOnClickListener(new PremiumClickListener(this, 3));
        findViewById(R.id.tv_go).setOnClickListener(new PremiumClickListener(this, 4));
        findViewById(R.id.tv_policy).setOnClickListener(new SocialLinkListener(5));

        // Kept as a resource id rather than a resolved string, so the text can be looked up
        // whenever it is needed.
        payTitleRes = R.string.id_pay;
        billing = new BillingManager(this, new PremiumBillingListener(this));
    }

    public View monthOption;
    public View yearOption;
    public View lifetimeOption;
    public View monthCheck;
    public View yearCheck;
    public View lifetimeCheck;
    public TextView monthPrice;
    public TextView yearPrice;
    public TextView lifetimePrice;
    public int payTitleRes;

    @Override
    public final void onDestroy() {
        BillingManager billing = this.billing;
        // Any exception from endConnection() is logged and swallowed, so the reference is still cleared and
        // super.onDestroy() still runs.
        try {
            // A null client is tolerated, so destroying the screen before billing has set up a
            // client does not call endConnection.
            BillingClient billingClient = billing.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when endConnection() threw, so the manager holds no client past this activity.
        billing.billingClient = null;
        super.onDestroy();
    }
}
