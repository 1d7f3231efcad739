/*
 * Reads battery state on demand. The constructor takes a first reading, and callers call update to
 * refresh the public fields.
 */
package status;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level (percent) and charging state, read from the sticky ACTION_BATTERY_CHANGED
 * broadcast. With no battery broadcast the level is 0 and not charging.
 */
public final class BatteryStatus {
    public int level;
    public boolean charging;

    public BatteryStatus(Context context, boolean sticky) {
        update(context);
    }

    // Re-reads level and charging (the battery widget does it at each refresh).
    public void update(Context context) {
        // A null receiver registers nothing and just returns the last sticky battery intent, or
        // null.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With no intent, the fields keep their last values.
        if (intent != null) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The reading is scaled to percent: level 45 of scale 50 gives 90. A scale of 0 or
            // less yields 0 instead of dividing by zero.
            level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery also counts as charging.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }
}
