/*
 * Click handlers for the unit rows. Each tap flips or advances the activity's in-memory unit
 * field, saves it to the preferences file, then relabels the row from the new value.
 */
package settings;

import android.content.Context;
import android.view.View;

import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

import app.badge.AppPrefs;

/**
 * Unit rows of the settings screen. Mode 0 switches the temperature between °C and °F ("temp_value");
 * mode 1 steps the wind speed unit km/h → m/s → mph ("wind_speed"). The row's label follows.
 */
public final class SettingItemListener implements View.OnClickListener {
    public final ActivitySetting activity;
    public final ViewItem item;
    public final int mode;

    public SettingItemListener(ActivitySetting activity, ViewItem item, int mode) {
        this.activity = activity;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ActivitySetting activity = this.activity;
        // Any mode other than 0 runs the wind branch.
        if (this.mode == 0) {
            activity.useCelsius = !activity.useCelsius;
            activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("temp_value", activity.useCelsius).apply();
            this.item.setLabel(activity.useCelsius ? "°C" : "°F", null);
        } else {
            // Cycles 0, 1, 2, then back to 0; from 2, (2 + 1) % 3 gives 0.
            activity.windSpeed = (activity.windSpeed + 1) % 3;
            activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putInt("wind_speed", activity.windSpeed).apply();
            // unitName turns the stored index into its label.
            this.item.setLabel(AppPrefs.unitName(activity.windSpeed), null);
        }
    }
}
