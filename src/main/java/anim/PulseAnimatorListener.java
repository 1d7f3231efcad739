/*
 * Reacts to the end and the repeat of several animators, with kind choosing both the branch and
 * the class the target is cast to. End events keep a loading pulse or an open hint looping, or
 * leave the splash screen. Repeat events refresh clock displays. Start and cancel do nothing.
 */
package anim;

import android.animation.Animator;
import android.content.Intent;

import app.music.player.HintAnimator;

import com.zenritec.ios.lockscreen.custom.background.ViewBackground;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import com.zenritec.ios.lockscreen.ui.ActivitySplash;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.zenritec.ios.lockscreen.ui.guild.ActivityGuide;

/**
 * Merged animator listener; the int picks the behaviour, the target is the view or screen whose
 * animator it listens to.
 */
public final class PulseAnimatorListener implements Animator.AnimatorListener {
    /**
     * Kind decides the branch in both onAnimationEnd and onAnimationRepeat, so one kind acts on
     * only one of the two events.
     */
    public final int kind;
    public final Object target;

    public PulseAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 8: {
                // The loading icon pulses again for as long as the view is loading.
                com.zenritec.ios.lockscreen.custom.ViewStatusLoading view = (com.zenritec.ios.lockscreen.custom.ViewStatusLoading) target;
                // Replaying only while the flag is set makes the pulse a self-renewing loop, and
                // clearing animating lets the current pulse finish and then stops it.
                if (view.animating) {
                    view.playPulseAnimation();
                }
                return;
            }
            case 12: {
                // The open hint's pulse is over: pulse again after the delay while it is shown
                // (hide() cancels the pulse after leaving the scheduled state).
                HintAnimator hint = (HintAnimator) target;
                // Only state 1 schedules the next pulse, 2000 ms after this one ends, and in any
                // other state the loop stops here.
                if (hint.state == 1) {
                    hint.handler.postDelayed(hint.showRunnable, 2000L);
                }
                return;
            }
            case 14: {
                // The splash progress is done: the guide on a first run, else the home screen.
                ActivitySplash activity = (ActivitySplash) target;
                activity.startActivity(new Intent(activity, activity.showGuide ? ActivityGuide.class : MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return to it.
                activity.finish();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 9: {
                // Every 500 ms tick: the clock of the background reads the time again.
                ViewBackground view = (ViewBackground) target;
                // The clock view may be absent, and then a tick does nothing.
                if (view.timeView != null) {
                    view.timeView.invalidate();
                }
                return;
            }
            case 13: {
                // Every 500 ms tick: the editor's clock text shows the current time.
                ActivityEditTheme activity = (ActivityEditTheme) target;
                activity.showTime();
                return;
            }
            default:
                return;
        }
    }
}
