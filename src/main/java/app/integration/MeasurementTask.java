package app.integration;

import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;

/**
 * Runnable that performs one of several tasks, selected by its type. The app's task is 8 (the
 * pattern lock's dot animation); the measurement-library tasks R8 merged into this class are in
 * MeasurementTaskUnused.java.
 */
public final class MeasurementTask implements Runnable {
    /**
     * Selects the branch of run(). What arg and target hold depends on this value.
     */
    public final int type;
    public Object arg;
    public final Object target;

    public MeasurementTask(Object target, int type, Object arg) {
        this.type = type;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        // Picks the job by type; 8 ends a pattern dot's grow animation (PatternLockView).
        switch (this.type) {
            case 8:
                PatternLockView patternLockView = (PatternLockView) this.target;
                // End of a dot's grow animation: shrink it back from the selected to the normal size.
                patternLockView.animate(patternLockView.dotSelectedSize, patternLockView.dotNormalSize, patternLockView.dotAnimationDuration, patternLockView.interpolator, (app.patternlock.DotState) this.arg, null);
                return;
            default:
                return;
        }
    }
}
