package admanager;

import android.app.Activity;

/**
 * Stand-in for the in-house ad SDK's manager, which can't be had here: no ad is ever shown.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /** Whether a full-screen ad is on screen; never, here. */
    public boolean isShowing;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** No ad is ever ready, so the caller's "done" callback runs at once. */
    public void showAds(Activity activity, Runnable onDone) {
        onDone.run();
    }
}
