/*
 * Drives the weather background's particles from an animator: each update frame advances every
 * effect held by the WeatherView and then asks for a redraw.
 */
package listener;

import android.animation.ValueAnimator;

import app.weather.effect.WeatherEffect;
import app.widget.WeatherView;

/**
 * Animator update callbacks picked by kind. Kind 3: each frame of the weather background's
 * fadeAnimator moves every particle one step and redraws, except while the loader thread rebuilds
 * the list.
 */
public final class WeatherUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public WeatherUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // There is no other case label, so every kind runs the weather step.
        switch (kind) {
            default:
                WeatherView view = (WeatherView) target;
                // While busy is set the whole frame is skipped, with no redraw, so the list being
                // rebuilt is not iterated.
                if (view.busy) return;
                for (WeatherEffect effect : view.particles) {
                    effect.update();
                }
                view.invalidate();
        }
    }
}
