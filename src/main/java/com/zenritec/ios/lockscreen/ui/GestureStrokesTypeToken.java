/*
 * Subclasses TypeCapture fixed to ArrayList<GestureStroke>, so that the full generic list type can
 * be recovered.
 */
package com.zenritec.ios.lockscreen.ui;

import android.gesture.GestureStroke;

import app.reflect.TypeCapture;

import java.util.ArrayList;

class GestureStrokesTypeToken extends TypeCapture<ArrayList<GestureStroke>> {
    public GestureStrokesTypeToken() {}
}
