/*
 * Callback contract reporting each over-scroll transition with both the previous and the new state
 * code.
 */
package listeners;

/**
 * Over-scroll state changes of gesture.SwipeHelper: 0 idle, 1 dragged past the start (top), 2
 * dragged past the end (bottom), 3 bouncing back.
 */
public interface StateChangeListener {
    void onStateChanged(int oldState, int newState);
}
