/*
 * Returns at once on every frame for every kind, so the target is never read here and a frame has
 * no effect.
 */
package anim;

import android.animation.ValueAnimator;

/**
 * Merged animator update listener; the int picks the behaviour, the target is the view or screen
 * whose animator it listens to.
 */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Kind is kept for the switch below, which has no case that acts.
     */
    public final int kind;
    public final Object target;

    public PulseUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            // 4 (ViewBackground) and 5 (ActivityEditTheme) only drive their clock tick, which the
            // repeat of PulseAnimatorListener handles.
            default:
                return;
        }
    }
}
