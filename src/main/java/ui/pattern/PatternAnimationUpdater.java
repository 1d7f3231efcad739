/*
 * Drives one dot's size animation for PatternLockView: each frame writes the animator's current
 * value into the DotState's size and invalidates the view so it redraws. Both fields are held as
 * Object and cast on every frame, so target must be a DotState, patternView a PatternLockView and
 * the animated value a Float, or the cast throws ClassCastException.
 */
package ui.pattern;

import android.animation.ValueAnimator;

import app.patternlock.DotState;

import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;

public final class PatternAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object patternView;
    public final Object target;

    public PatternAnimationUpdater(Object patternView, Object target) {
        this.patternView = patternView;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((DotState) target).size = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ((PatternLockView) patternView).invalidate();
    }
}
