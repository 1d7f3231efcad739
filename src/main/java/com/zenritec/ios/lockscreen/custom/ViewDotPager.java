/*
 * Centred horizontal row of page-indicator dots. setPageShowFolder gives the dot at the chosen
 * index the "choose" background and every other dot the default one.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenritec.ios.lockscreen.R;

import java.util.ArrayList;

public class ViewDotPager extends LinearLayout {

    public final int chooseDrawable;
    public final int defaultDrawable;
    /**
     * Raw list whose elements are cast to View, in page order.
     */
    public final ArrayList dots;

    public ViewDotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dots = new ArrayList();

        chooseDrawable = R.drawable.dot_choose;
        defaultDrawable = R.drawable.dot_default;

    }


    /**
     * An index outside 0..size-1 leaves every dot on the default background, and an empty list
     * changes nothing.
     */
    public void setPageShowFolder(int page) {
        for (int i = 0; i < dots.size(); i++) {
            ((View) dots.get(i)).setBackgroundResource(i == page ? chooseDrawable : defaultDrawable);
        }
    }

}
