/*
 * A single callback that receives a finished pattern as a list of dots.
 */
package events;

import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;

import java.util.List;

/** Told when a pattern has been drawn on a PatternLockView, with its dots in drawing order. */
public interface LockEventListener {
    void onComplete(List<PatternLockView.Dot> pattern);
}
