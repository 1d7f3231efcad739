/*
 * Holds a kind code and a target object from construction, and onReceive switches on the kind to
 * decide what a broadcast does.
 */
package e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenritec.ios.lockscreen.ActivityLock;

/**
 * Merged broadcast receiver; the int picks the behaviour, the target is the screen it serves.
 */
public final class UnlockReceiver extends BroadcastReceiver {
    public final int kind;
    /**
     * The target is cast to the type that each kind expects, so it must match the kind passed in.
     */
    public final Object target;

    public UnlockReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 7: {
                // "action_unlock": the lock is gone, so ActivityLock closes without asking for it
                // again when it stops.
                ActivityLock activity = (ActivityLock) target;
                activity.showLockOnStop = false;
                activity.finish();
                return;
            }
            // Every other kind ignores the broadcast.
            default:
        }
    }
}
