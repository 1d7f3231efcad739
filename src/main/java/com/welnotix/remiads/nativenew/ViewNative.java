/*
 * Layout that starts loading its native ad as soon as it is built, running NativeLoader on a new
 * thread with LOAD_WHAT and a Handler.
 */
package com.welnotix.remiads.nativenew;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import callbacks.HandlerCallback;

import loader.NativeLoader;

public class ViewNative extends RelativeLayout {

    public ItemNative item;

    public static final int LOAD_WHAT = 0;

    public ViewNative(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The Handler binds to the Looper of the building thread, normally the UI thread during
        // inflation, so results come back there.
        Handler handler = new Handler(new HandlerCallback(11, this));
        new Thread(new NativeLoader(this, LOAD_WHAT, handler)).start();
    }
}
