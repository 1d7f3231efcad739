/*
 * Watches raw touch positions on the adapter's list and tracks four states: 0 idle, 1 pulled at
 * the start, 2 pulled at the end, 3 springing back. While the list is at an edge, moves translate
 * it instead of scrolling it. Releasing animates the translation to zero over 200 ms, and state
 * returns to 0 only if no new pull has begun meanwhile.
 */
package gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.manager.RecyclerViewOverScrollAdapter;

import listeners.StateChangeListener;

/**
 * Bounce-back over-scroll for a list (orientation 1 vertical, else horizontal): dragging past its
 * start or end moves the list by a third of the drag; on release it springs back. Each state change
 * is reported to callback (see StateChangeListener).
 */
public final class SwipeHelper implements View.OnTouchListener {
    public final RecyclerViewOverScrollAdapter adapter;
    public final boolean vertical;
    /**
     * This can be null, in which case state changes are kept without being reported.
     */
    public StateChangeListener callback;
    public int state;
    public float downPos;

    public SwipeHelper(RecyclerViewOverScrollAdapter adapter, int orientation) {
        this.adapter = adapter;
        this.vertical = orientation == 1;
        // The constructor installs itself as the list's touch listener and turns off the platform
        // over-scroll glow, so only this translation shows at the edges.
        adapter.recyclerView.setOnTouchListener(this);
        adapter.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public final void setState(int newState) {
        int oldState = state;
        state = newState;
        // A repeated state sends nothing, so the callback sees only real transitions.
        if (callback != null && oldState != newState) {
            callback.onStateChanged(oldState, newState);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Raw screen positions are used because the view being translated would shift its own
        // local coordinates.
        float pos = vertical ? event.getRawY() : event.getRawX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos;
                // Returning false lets the list handle the touch and scroll normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                float delta = pos - downPos;
                if (state == 0 || state == 3) {
                    if (delta > 0 && adapter.isInAbsoluteStart(vertical)) {
                        setState(1);
                    } else if (delta < 0 && adapter.isInAbsoluteEnd(vertical)) {
                        setState(2);
                    } else {
                        // Away from an edge, the reference point follows the finger, so a pull is
                        // measured from where the edge was reached rather than from the first
                        // touch.
                        downPos = pos;
                        return false;
                    }
                }
                if ((state == 1 && delta < 0) || (state == 2 && delta > 0)) {
                    // Moving back past the starting point clamps the offset to 0, so a pull at the
                    // start never moves the list upward or leftward.
                    delta = 0;
                }
                if (vertical) {
                    // The list moves a third of the drag, so a 90 px drag moves it 30 px.
                    view.setTranslationY(delta / 3f);
                } else {
                    view.setTranslationX(delta / 3f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An ordinary scroll ends without an over-scroll, so the event is left to the
                // list.
                if (state != 1 && state != 2) {
                    return false;
                }
                setState(3);
                view.animate().translationX(0f).translationY(0f).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared because a ViewPropertyAnimator keeps it for
                        // later animations of the same view.
                        view.animate().setListener(null);
                        // A new pull during the spring-back has already set state 1 or 2, and that
                        // state must not be reset here.
                        if (state == 3) {
                            setState(0);
                        }
                    }
                }).start();
                return true;
            default:
                return false;
        }
    }
}
