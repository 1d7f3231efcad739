/*
 * Crawls a premium screen's horizontal strip one pixel per animation frame, jumping back to the
 * start once it cannot scroll further right.
 */
package anim;

import android.animation.ValueAnimator;
import android.widget.HorizontalScrollView;

import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;

/**
 * Update listener picked by kind: 4 ActivityPremiumAbTest, 5 ActivityPremiumNew. Each frame moves
 * the premium screen's feature strip (rv_ads) on by a pixel, back to its start at the end.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        HorizontalScrollView strip;
        switch (kind) {
            case 4:
                strip = ((ActivityPremiumAbTest) target).adsScroll;
                break;
            // Every kind other than 4, not just 5, casts to ActivityPremiumNew, so a target of any
            // other class throws ClassCastException on the first frame.
            default:
                strip = ((ActivityPremiumNew) target).adsScroll;
        }
        if (strip.canScrollHorizontally(1)) {
            // The speed follows the frame rate: at 60 frames a second the strip moves 60 px a
            // second.
            strip.scrollBy(1, 0);
        } else {
            strip.scrollTo(0, 0);
        }
    }
}
