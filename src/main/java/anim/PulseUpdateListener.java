package anim;

import android.animation.ValueAnimator;

/**
 * Merged animator update listener; the int picks the behaviour, the target is the view or screen
 * whose animator it listens to.
 */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int a;
    public final Object b;

    public PulseUpdateListener(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (a) {
            // 4 (ViewBackground) and 5 (ActivityEditTheme) only drive their clock tick, which the
            // repeat of PulseAnimatorListener handles.
            default:
                return;
        }
    }
}
