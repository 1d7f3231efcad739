/*
 * Callback pair for an upward drag: progress runs from 0 to 1, followed by one release.
 */
package views;

/**
 * Receives an upward drag from SwipeTouchListener: the dragged fraction of the screen height while
 * the finger moves, then the release.
 */
public interface SwipeListener {
    void onProgress(float progress);

    void onRelease();
}
