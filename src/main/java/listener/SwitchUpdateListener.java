/*
 * Moves a SwitchView's thumb one frame at a time from an animator's update callback. The listener
 * reads and writes the view's public progress and checked fields directly, and it ends the
 * animation itself.
 */
package listener;

import android.animation.ValueAnimator;

import panel.SwitchView;

/**
 * Animator update listener whose behaviour is picked by kind. Kind 2: each frame moves a
 * SwitchView's thumb a tenth of the way towards its checked state, and stops the
 * animator once it is there.
 */
public final class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SwitchUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any kind other than 2 falls through to default and leaves the view untouched.
        switch (this.kind) {
            case 2: {
                SwitchView panel = (SwitchView) this.target;
                float goal = panel.checked ? 1.0f : 0.0f;
                // Clamping keeps progress from passing the goal, so the equality check below can
                // hold despite float steps. For example, from 0.95 towards 1 the step gives 1.05,
                // which is clamped to exactly 1.
                panel.progress = panel.progress < goal ? Math.min(goal, panel.progress + 0.1f) : Math.max(goal, panel.progress - 0.1f);
                panel.invalidate();
                if (panel.progress == goal) {
                    // The animator is cancelled at the goal, so a full travel from 0 to 1 takes
                    // about ten frames.
                    valueAnimator.cancel();
                }
                return;
            }
            default:
        }
    }
}
