package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview, not served by the
 * registries): a plain view that keeps the root it would blur and draws nothing.
 */
public class RealtimeBlurView extends View {
    public ViewGroup vRoot;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setvRoot(ViewGroup vRoot) {
        this.vRoot = vRoot;
    }
}
