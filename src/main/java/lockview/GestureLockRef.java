package lockview;

/**
 * Holds the gesture lock screen so the overlay's callback list can reach it.
 */
public final class GestureLockRef {
    public final GestureLockView lockView;

    public GestureLockRef(GestureLockView gestureLockView) {
        this.lockView = gestureLockView;
    }
}
