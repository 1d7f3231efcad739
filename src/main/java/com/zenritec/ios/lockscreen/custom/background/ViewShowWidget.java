/*
 * Lays out a horizontal, centered row of widget views, keeps them in a list, and hands out ids
 * from a counter that ViewBackground increments.
 */
package com.zenritec.ios.lockscreen.custom.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.weather.view.AbstractItemView;

import java.util.ArrayList;

public class ViewShowWidget extends LinearLayout {
    public int idCounter = 10000;
    /**
     * Full display width, read once at construction and used to size the tiles.
     */
    public final int screenWidth = getResources().getDisplayMetrics().widthPixels;
    public final ArrayList<AbstractItemView> widgets;

    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        widgets = new ArrayList<>();
    }

    public ViewShowWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the counter and the list along with the children, so ids restart at 10001 and the
     * list matches the rebuilt row.
     */
    @Override
    public final void removeAllViews() {
        super.removeAllViews();
        idCounter = 10000;
        widgets.clear();
    }
}
