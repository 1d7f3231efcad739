/*
 * Builds a lock screen status row in code and sizes every child from the screen width in pixels. A
 * clock text takes the spare width, followed by signal and data icons, a wifi image, and a battery
 * at the right edge. The children get fixed ids 300 to 304 and are kept in final fields so callers
 * can update them.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenritec.ios.lockscreen.R;

import widget.BatteryView;
import widget.IconView;

public class ViewStatusBarLock extends LinearLayout {

    public final MyText clockText;
    public final BatteryView batteryView;
    public final IconView signalView, dataView;
    public final ImageView wifiIcon;

    public ViewStatusBarLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;

        // Outer margin at 1/25 of the screen width, for example 43 px on a 1080 px screen. It is
        // used on both sides of the clock and on the right of the battery.
        int margin = (widthScreen / 25);

        clockText = new MyText(context);
        clockText.setId(300);
        clockText.setTextColor(Color.WHITE);
        clockText.setStyleText(500);
        // For example, 3.3% of 1080 px gives 35.64 px text.
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * widthScreen / 100f);
        // A width of 0 with weight 1 makes the clock take all the width the fixed-size icons
        // leave, which pushes the icons to the right.
        LayoutParams lp1 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp1.setMargins(margin, 0, margin, 0);
        addView(clockText, lp1);

        signalView = new IconView(context);
        signalView.setId(301);
        // On a 1080 px screen the two icon boxes are 47 x 30 px after truncation.
        int size = (int) (4.4f * widthScreen / 100f);
        int sizeHeight = (int) (2.8f * widthScreen / 100f);
        // No margin is set here, because the clock's right margin already separates this icon from
        // the text.
        addView(signalView, size, sizeHeight);

        dataView = new IconView(context);
        dataView.setId(302);
        LayoutParams lp2 = new LayoutParams(size, sizeHeight);
        // Gap between icons, 12 px on a 1080 px screen.
        int smallMargin = widthScreen / 90;
        lp2.setMargins(smallMargin, 0, 0, 0);
        addView(dataView, lp2);

        wifiIcon = new ImageView(context);
        wifiIcon.setId(303);
        wifiIcon.setImageResource(R.drawable.ic_wifi_small);
        // size is reused for a square wifi box at 4.1% of the width, 44 px on a 1080 px screen.
        size = (int) (4.1f * widthScreen / 100f);
        sizeHeight = size;


        LayoutParams lp3 = new LayoutParams(size, sizeHeight);
        lp3.setMargins(smallMargin, 0, 0, 0);
        addView(wifiIcon, lp3);

        batteryView = new BatteryView(context);
        batteryView.setId(304);
        int widthBattery = (int) (6.6f * widthScreen / 100f);
        int heightBattery = (int) (3.2f * widthScreen / 100f);
        LayoutParams lp4 = new LayoutParams(widthBattery, heightBattery);
        // The left gap is 1/80 of the width, and the right margin matches the outer margin so the
        // row is symmetric.
        lp4.setMargins(widthScreen / 80, 0, margin, 0);
        addView(batteryView, lp4);
    }

}
