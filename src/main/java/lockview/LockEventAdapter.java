package lockview;

import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;

import events.LockEventListener;
import ui.editor.PatternEditFragment;
import ui.editor.PatternRefreshTask;

import java.util.List;

/**
 * Pairs an event type with its owner for a listener list. Type 0: the lock screen's pattern is
 * handed to its listener as the dot indexes (row * dotCount + column) in drawing order. Type 1:
 * the editor's preview pattern is cleared half a second after it is drawn.
 */
public final class LockEventAdapter implements LockEventListener {
    public final int eventType;
    public final Object owner;

    public LockEventAdapter(int eventType, Object owner) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void onComplete(List<PatternLockView.Dot> pattern) {
        if (this.eventType == 0) {
            PatternLockScreen screen = (PatternLockScreen) this.owner;
            StringBuilder password = new StringBuilder();
            for (PatternLockView.Dot dot : pattern) {
                password.append(dot.row * screen.patternView.dotCount + dot.column);
            }
            if (screen.listener != null) {
                screen.listener.onGestureComplete(password.toString(), null);
            }
        } else {
            PatternEditFragment fragment = (PatternEditFragment) this.owner;
            fragment.patternLockView.postDelayed(new PatternRefreshTask(fragment, 3), 500);
        }
    }
}
