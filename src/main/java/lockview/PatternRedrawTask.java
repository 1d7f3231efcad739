/*
 * Runnable that redraws its pattern view by invalidating it. The index is kept, but run does not
 * read it.
 */
package lockview;

import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;

public final class PatternRedrawTask implements Runnable {
    public final int index;
    public final PatternLockView patternView;

    public PatternRedrawTask(PatternLockView patternLockView, int i) {
        this.index = i;
        this.patternView = patternLockView;
    }

    @Override
    public final void run() {
        this.patternView.invalidate();
    }
}
