/*
 * Registers itself as its own gesture-performed listener in the constructor. Each finished gesture
 * is then passed to the callbacks list, but only while callbacksEnabled is true. That flag starts
 * false, so nothing is forwarded until a caller sets it. setCurrentColor only changes the stroke
 * colour.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Gesture overlay of the gesture lock: a finished gesture goes to every listener in callbacks while
 * callbacksEnabled is set.
 */
public class MyGestureOverlayView extends GestureOverlayView implements GestureOverlayView.OnGesturePerformedListener {
    public final ArrayList<OnGesturePerformedListener> callbacks = new ArrayList<>();
    public boolean callbacksEnabled;

    public MyGestureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnGesturePerformedListener(this);
    }

    public final void setCurrentColor(int color) {
        setGestureColor(color);
    }

    @Override
    public final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        if (this.callbacksEnabled) {
            // Listeners are called in the order they were added, and each gets the same overlay
            // and gesture.
            for (OnGesturePerformedListener callback : this.callbacks) {
                callback.onGesturePerformed(overlay, gesture);
            }
        }
    }
}
