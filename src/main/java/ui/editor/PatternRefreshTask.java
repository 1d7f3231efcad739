/*
 * Runnable given to the NumberBadgeDrawable instances built in
 * PatternEditFragment.refreshPatterns. Modes 0, 1 and 2 each invalidate the owner's
 * patternLockView so it redraws with the updated badge, and any other mode clears the drawn
 * pattern instead. The owner's patternLockView must be assigned before run is called.
 */
package ui.editor;

public final class PatternRefreshTask implements java.lang.Runnable {
    public final int mode;
    public final PatternEditFragment owner;

    public PatternRefreshTask(PatternEditFragment patternEditFragment, int mode) {
        this.mode = mode;
        this.owner = patternEditFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.patternLockView.invalidate();
                break;
            case 1:
                owner.patternLockView.invalidate();
                break;
            case 2:
                owner.patternLockView.invalidate();
                break;
            default:
                owner.patternLockView.clearPattern();
                break;
        }
    }
}
