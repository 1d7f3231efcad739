/*
 * Sets up a 3 by 3 pattern lock with sizes from dimension resources, black dot colours, haptic
 * feedback and visible paths. It registers a type 0 LockEventAdapter that turns a finished pattern
 * into a digit string for the lock listener. shake marks the pattern wrong and swings the whole
 * screen for 550 ms. applyLock swaps in themed badge drawables when the lock carries a pattern, or
 * falls back to coloured plain dots. reset clears the drawn pattern.
 */
package lockview;

import android.content.Context;
import android.graphics.Color;

import androidx.activity.EndAction;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.badge.NumberBadgeDrawable;
import lockscreen.LockScreenBase;

public final class PatternLockScreen extends LockScreenBase {
    public final PatternLockView patternView = ((PatternLockView) this.rootView.findViewById(R.id.v_lock_pattern));

    public PatternLockScreen(Context context) {
        super(context, R.layout.lock_pattern);
        // The dot count also shapes the code digits, because the adapter writes row * 3 + column.
        // A top row drawn left to right gives "012", and the centre dot is 4.
        this.patternView.setDotCount(3);
        this.patternView.setDotNormalSize((int) context.getResources().getDimension(R.dimen.pattern_lock_dot_size));
        this.patternView.setDotSelectedSize((int) context.getResources().getDimension(R.dimen.pattern_lock_dot_selected_size));
        this.patternView.setPathWidth((int) context.getResources().getDimension(R.dimen.pattern_lock_path_width));
        this.patternView.setAspectRatioEnabled(true);
        this.patternView.setAspectRatio(PatternLockView.ASPECT_RATIO_HEIGHT_BIAS);
        this.patternView.setViewMode(PatternLockView.CORRECT);
        this.patternView.setDotAnimationDuration(150);
        this.patternView.setPathEndAnimationDuration(100);
        this.patternView.setCorrectStateColor(Color.BLACK);
        this.patternView.setNormalStateColor(Color.BLACK);
        this.patternView.setInStealthMode(false);
        this.patternView.setTactileFeedbackEnabled(true);
        this.patternView.setInputEnabled(true);
        // Type 0 tells the adapter that this owner is a PatternLockScreen and that it should
        // report to its listener.
        this.patternView.listeners.add(new LockEventAdapter(0, this));
    }

    @Override
    public final void shake() {
        super.shake();
        // Switched to WRONG before the shake, so the pattern shows the error state while it moves.
        this.patternView.setViewMode(PatternLockView.WRONG);
        this.rootView.animate().xBy(-50.0f).setInterpolator(new ShakeInterpolator(2)).setDuration(550).withEndAction(new EndAction(26, this)).start();
    }

    @Override
    public final void applyLock(ItemLock itemLock) {
        super.applyLock(itemLock);
        Context context = this.context;
        PatternLockView patternLockView = this.patternView;
        if (itemLock != null) {
            patternLockView.setCorrectStateColor(itemLock.colorPass);
            patternLockView.setNormalStateColor(itemLock.colorPass);
            if (itemLock.itemPattern != null) {
                // Themed patterns use their own drawable-sized dots instead of the plain sizes.
                patternLockView.setDotNormalSize((int) context.getResources().getDimension(R.dimen.pattern_lock_dot_size_drawable));
                patternLockView.setDotSelectedSize((int) context.getResources().getDimension(R.dimen.pattern_lock_dot_selected_size_drawable));
                // The three drawables share the theme's mask and differ only in background:
                // default, pressed or error. Each gets a PatternRedrawTask, tagged 0, 1 or 2, that
                // invalidates the pattern view.
                NumberBadgeDrawable numberBadgeDrawable = new NumberBadgeDrawable(this.context, itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgDefault, new PatternRedrawTask(patternLockView, 0));
                NumberBadgeDrawable numberBadgeDrawable2 = new NumberBadgeDrawable(this.context, itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgPress, new PatternRedrawTask(patternLockView, 1));
                NumberBadgeDrawable numberBadgeDrawable3 = new NumberBadgeDrawable(this.context, itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgError, new PatternRedrawTask(patternLockView, 2));
                // Each drawable goes into the view's matching state field, and invalidate then
                // forces a redraw with them.
                patternLockView.normalDrawable = numberBadgeDrawable;
                patternLockView.pressedDrawable = numberBadgeDrawable2;
                patternLockView.errorDrawable = numberBadgeDrawable3;
                patternLockView.invalidate();
                // Returns early so the plain dots below do not replace the themed ones.
                return;
            }
        } else {
            // With no lock, the dark colours.
            patternLockView.setCorrectStateColor(context.getResources().getColor(R.color.color_dark));
            patternLockView.setNormalStateColor(context.getResources().getColor(R.color.color_dark));
        }
        // A theme without a pattern, or no lock, clears drawables left by an earlier themed lock
        // and restores the plain dot sizes.
        patternLockView.normalDrawable = null;
        patternLockView.pressedDrawable = null;
        patternLockView.errorDrawable = null;
        patternLockView.invalidate();
        patternLockView.setDotNormalSize((int) context.getResources().getDimension(R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) context.getResources().getDimension(R.dimen.pattern_lock_dot_selected_size));
    }

    @Override
    public final void reset() {
        // Clears the drawn pattern so that the next attempt starts empty.
        this.patternView.clearPattern();
    }
}
