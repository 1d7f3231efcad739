/*
 * Forwards an animator's current value to the splash ViewProgress on every frame.
 */
package progress;

import android.animation.ValueAnimator;

import com.zenritec.ios.lockscreen.custom.ViewProgress;

/**
 * Animator updates picked by kind; 6: the splash progress bar follows the animated value.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int kind;
    private final Object target;

    public ProgressUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Any kind but 6 ignores the update.
        switch (kind) {
            case 6:
                ((ViewProgress) target).setProgress((long) (float) (Float) animation.getAnimatedValue());
                break;
        }
    }
}
