package widget;

/**
 * Receiver of a ViewProgressStroke's position; the slider hands it to the listener's host.
 */
public interface StrokeResultListener {
}
