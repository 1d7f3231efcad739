/*
 * An empty subclass that carries the ArrayList<GestureStroke> type, whose type field ViewPassword
 * hands to Gson.
 */
package com.zenritec.ios.lockscreen.custom.view_lock;

import android.gesture.GestureStroke;

import app.reflect.TypeCapture;

import java.util.ArrayList;

class GestureStrokeListToken extends TypeCapture<ArrayList<GestureStroke>> {
}
