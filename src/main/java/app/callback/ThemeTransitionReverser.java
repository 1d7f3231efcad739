/*
 * Undoes the background transitions that EditThemeClick started when a panel opened, and clears
 * activity.overlayPanel so no panel counts as shown. Each mode reverses a fixed set of the date,
 * time and container backgrounds, so the mode given at construction must match the branch that
 * opened the panel.
 */
package app.callback;

import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

/**
 * Reverses theme editor transitions when a panel closes.
 */
public final class ThemeTransitionReverser implements Runnable {

    /**
     * Pairing with EditThemeClick: 0 undoes date and time (its mode 5), and 1 undoes time and
     * container (its mode 3). 2, 3 and 4 undo all three (its default mode and background types 5
     * and 4). Any other value undoes date and container (its mode 4, built with 5).
     */
    private final int mode;
    private final ActivityEditTheme activity;

    public ThemeTransitionReverser(ActivityEditTheme activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Every mode clears overlayPanel first, then reverses.
                activity.overlayPanel = null;
                activity.dateBackground.reverseTransition(500);
                activity.timeBackground.reverseTransition(500);
                return;
            }
            case 1: {
                activity.overlayPanel = null;
                activity.timeBackground.reverseTransition(500);
                activity.containerBackground.reverseTransition(500);
                return;
            }
            case 2: {
                activity.overlayPanel = null;
                activity.dateBackground.reverseTransition(500);
                activity.timeBackground.reverseTransition(500);
                activity.containerBackground.reverseTransition(500);
                return;
            }
            case 3: {
                activity.overlayPanel = null;
                activity.dateBackground.reverseTransition(500);
                activity.timeBackground.reverseTransition(500);
                activity.containerBackground.reverseTransition(500);
                return;
            }
            case 4: {
                activity.overlayPanel = null;
                activity.dateBackground.reverseTransition(500);
                activity.timeBackground.reverseTransition(500);
                activity.containerBackground.reverseTransition(500);
                return;
            }
            // Reached by mode 5 and any other unlisted value.
            default: {
                activity.overlayPanel = null;
                activity.dateBackground.reverseTransition(500);
                activity.containerBackground.reverseTransition(500);
            }
        }
    }
}
