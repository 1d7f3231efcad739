/*
 * A TextView with a setter that swaps in the default typeface at a given numeric weight,
 * non-italic.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose weight (400 regular, 500 medium, 600 semibold...) is set by setStyleText.
 */
public class MyText extends AppCompatTextView {

    public MyText(Context context) {
        super(context);
    }

    public MyText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyleText(int weight) {
        // Typeface.create with a weight needs API 28, and weights run from 1 to 1000. Example: 700
        // gives bold.
        setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
    }
}
