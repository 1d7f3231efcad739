package lockview;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;

/**
 * Holds the gesture lock screen so the overlay's callback list can reach it: a drawn gesture goes
 * to the lock screen's listener.
 */
public final class GestureLockRef implements GestureOverlayView.OnGesturePerformedListener {
    public final GestureLockView lockView;

    public GestureLockRef(GestureLockView gestureLockView) {
        this.lockView = gestureLockView;
    }

    @Override
    public final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        if (this.lockView.listener != null) {
            this.lockView.listener.onGestureComplete(null, gesture);
        }
    }
}
