/*
 * Keeps the premium screens immersive. It watches system UI visibility on the decor view and
 * reapplies the immersive flags whenever the fullscreen bit is clear.
 */
package systemui;

import android.view.View;

/**
 * System UI visibility listener picked by kind (1 ActivityPremiumAbTest, 2 ActivityPremiumNew):
 * when the bars come back, the full-screen flags the screen set in onCreate are set again.
 */
public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;
    public final int kind;

    public SystemUiListener(View decorView, int kind) {
        this.decorView = decorView;
        this.kind = kind;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Both kinds share the default branch, so kind does not change the behaviour.
        switch (kind) {
            default:
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // IMMERSIVE_STICKY lets bars that were swiped in hide again on their own, and
                    // the layout flags keep content laid out as if the bars were absent.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
        }
    }
}
