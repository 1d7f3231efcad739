/*
 * Callback contract through which a lock pad reports one finished entry.
 */
package listeners;

import android.gesture.Gesture;

/**
 * Receives what a lock pad entered: the PIN or pattern as a string (null for a gesture), or the
 * drawn gesture (null for a PIN or pattern).
 */
public interface GestureListener {
    void onGestureComplete(String password, Gesture gesture);
}
