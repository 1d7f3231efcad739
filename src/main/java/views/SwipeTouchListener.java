/*
 * Turns raw touch events into drag progress for a SwipeListener. It keeps the press position and a
 * dragging flag across one gesture, and both are reset at ACTION_DOWN.
 */
package views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports an upward drag on a view to its listener. A touch that never moves up by more than the
 * touch slop is not a swipe and reports nothing.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeListener listener;
    public final int touchSlop;
    public final int screenHeight;
    public float downY;
    public boolean dragging;

    public SwipeTouchListener(Context context, SwipeListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the reference steady even if the view itself moves
                // during the drag.
                downY = event.getRawY();
                dragging = false;
                // Consuming the down event is what makes the view receive the following moves and
                // the release.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getRawY();
                if (dy > touchSlop) {
                    // The flag is never cleared on a move. Once past the slop, the drag keeps
                    // reporting even if the finger comes back below its start, clamped to 0.
                    dragging = true;
                }
                if (dragging) {
                    // With a 2000 px screen, a finger 500 px above its start reports 0.25.
                    listener.onProgress(Math.max(0f, Math.min(1f, dy / screenHeight)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    listener.onRelease();
                }
                return true;
            default:
                return false;
        }
    }
}
