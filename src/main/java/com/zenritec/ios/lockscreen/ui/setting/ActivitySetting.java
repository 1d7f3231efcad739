/*
 * Builds the settings screen from ViewItem rows, wiring each row to a SettingActionListener,
 * SettingClickListener, SettingItemListener or SocialLinkListener chosen by an integer code, most
 * of them given this activity. The initial switch states come from AppPrefs. refreshItemVisibility
 * then hides or shows the dependent rows from the lock-screen preference and the password switch.
 * passLauncher is registered in onCreate and released in onDestroy, and the premium banner is
 * rechecked on every resume.
 */
package com.zenritec.ios.lockscreen.ui.setting;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.zenritec.ios.lockscreen.service.LockService;
import com.zenritec.ios.lockscreen.ui.ActivityShowPass;

import app.theme.SocialLinkListener;
import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;
import settings.SettingActionListener;
import settings.SettingClickListener;
import settings.SettingItemListener;

public class ActivitySetting extends BaseActivity {
    public static final int NO_VALUE = 0;
    public int pendingValue;
    public ViewItem passItem;
    public ViewItem changePassItem;
    public ViewItem previewItem;
    public ViewItem enableItem;
    public ActivityResultLauncher<Intent> passLauncher;
    public boolean useCelsius;
    public View premiumLayout;
    public int windSpeed;

    /**
     * Sends the action to LockService through startService, which starts the service if needed and
     * delivers the intent to it.
     */
    public final void sendServiceAction(String action) {
        Intent intent = new Intent(this, LockService.class);
        intent.setAction(action);
        startService(intent);
    }

    /**
     * The type goes in the "data_intent" extra, and the result returns to the
     * SettingActionListener created with code 0 in onCreate, so this works only after onCreate has
     * run.
     */
    public final void showPassScreen(int type) {
        Intent intent = new Intent(this, ActivityShowPass.class);
        intent.putExtra("data_intent", type);
        passLauncher.launch(intent);
    }

    /**
     * The password and preview rows follow the stored lock-screen flag, while the change-password
     * row follows the password switch's current checked state rather than a preference, so call
     * this again after either changes.
     */
    public final void refreshItemVisibility() {
        if (AppPrefs.isLockScreenEnabled(this)) {
            passItem.setVisibility(View.VISIBLE);
            previewItem.setVisibility(View.VISIBLE);
        } else {
            passItem.setVisibility(View.GONE);
            previewItem.setVisibility(View.GONE);
        }
        if (passItem.switchView.checked) {
            changePassItem.setVisibility(View.VISIBLE);
        } else {
            changePassItem.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Registered in onCreate because activity-result launchers must be registered before the
        // activity reaches the started state.
        passLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingActionListener(this, 0));
        passItem = findViewById(R.id.v_ena_pass);
        changePassItem = findViewById(R.id.v_change_pass);
        previewItem = findViewById(R.id.v_preview);
        enableItem = findViewById(R.id.v_enable);

        enableItem.addSwitch(new SettingActionListener(this, 1), AppPrefs.isLockScreenEnabled(this));
        // The password switch starts on for any non-zero password style.
        passItem.addSwitch(new SettingActionListener(this, 2), AppPrefs.getPasswordStyle(this) != 0);
        changePassItem.setOnClickListener(new SettingClickListener(this, 2));
        findViewById(R.id.v_dis_lock).setOnClickListener(new SettingClickListener(this, 3));
        previewItem.setOnClickListener(new SettingClickListener(this, 4));
        ViewItem timeItem = findViewById(R.id.v_time);
        timeItem.addSwitch(new SettingActionListener(this, 3), AppPrefs.isTimeFormat24(this));
        useCelsius = AppPrefs.isTempValueEnabled(this);
        // A true temperature flag shows °C, and false shows °F.
        String unit = useCelsius ? "°C" : "°F";
        ViewItem tempItem = findViewById(R.id.v_temp);
        tempItem.setLabel(unit, new SettingItemListener(this, tempItem, 0));

        // Read directly from the "preferences" file with 0 as the default, then turned into a
        // label by AppPrefs.unitName.
        windSpeed = getSharedPreferences("preferences", MODE_PRIVATE).getInt("wind_speed", 0);
        ViewItem speedItem = findViewById(R.id.v_wind_speed);
        speedItem.setLabel(AppPrefs.unitName(windSpeed), new SettingItemListener(this, speedItem, 1));
        // Called after the switches are added so passItem.switchView.checked reflects the stored
        // password state.
        refreshItemVisibility();
        LinearLayout content = findViewById(R.id.ll_setting);
        // Animates rows appearing and disappearing when refreshItemVisibility toggles them.
        content.setLayoutTransition(new LayoutTransition());
        findViewById(R.id.v_more_app).setOnClickListener(new SocialLinkListener(10));
        findViewById(R.id.v_share).setOnClickListener(new SocialLinkListener(11));
        findViewById(R.id.v_policy).setOnClickListener(new SocialLinkListener(5));
        findViewById(R.id.v_facebook).setOnClickListener(new SocialLinkListener(6));
        findViewById(R.id.v_instagram).setOnClickListener(new SocialLinkListener(7));
        findViewById(R.id.v_tiw).setOnClickListener(new SocialLinkListener(8));
        findViewById(R.id.v_rate_app).setOnClickListener(new SocialLinkListener(9));
        findViewById(R.id.ll_go).setOnClickListener(new SettingClickListener(this, 0));
        premiumLayout = findViewById(R.id.layout_premium);
        findViewById(R.id.im_back).setOnClickListener(new SettingClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        passLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on each resume, not only once, so the banner reflects a paid state that changed
        // while another screen was open.
        if (AppUtils.isPaidUser(this)) {
            premiumLayout.setVisibility(View.GONE);
        } else {
            premiumLayout.setVisibility(View.VISIBLE);
        }
    }
}
