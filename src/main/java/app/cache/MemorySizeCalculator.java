/*
 * Everything is gathered once in the constructor. Later code reads the public fields and does not
 * query the system again. The multiplier can be set to zero, so anything that scales by it gets a
 * zero size on such devices.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.badge.MultiTypeHolder;

/**
 * Holds the inputs for memory sizing: the activity manager, the display metrics and a
 * size multiplier that is zero on low-RAM devices.
 */
public final class MemorySizeCalculator {

    /**
     * Evaluated once when the class loads. It is 4 on API levels below 26 and 1 from API 26 on.
     */
    public static final int POOL_SIZE_MULTIPLIER = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public final Context context;
    public final ActivityManager activityManager;
    public final MultiTypeHolder screenMetrics;
    public float sizeMultiplier = POOL_SIZE_MULTIPLIER;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        screenMetrics = new MultiTypeHolder(18, context.getResources().getDisplayMetrics());

        // The low-RAM check only runs from API 26 on. Below that, sizeMultiplier keeps its
        // starting value of 4 even on low-RAM devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activityManager.isLowRamDevice()) {
            this.sizeMultiplier = 0;
        }
    }
}
