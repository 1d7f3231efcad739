/*
 * Steps the bars of a music-wave view on each animator frame, each bar moving by its own speed and
 * bouncing between zero and a ceiling, then asks the view to redraw. Only kind 3 acts, and its
 * target must be that wave view.
 */
package anim;

import android.animation.ValueAnimator;

import com.zenritec.ios.lockscreen.custom.ViewMusicWave;

import wave.WaveBar;

/**
 * Merged animator update listener; the int picks the behaviour, the target is the view it
 * animates.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 3: {
                // Music wave: every bar grows or shrinks by its speed, turning at the half height
                // of the view and at zero.
                ViewMusicWave wave = (ViewMusicWave) target;
                // The ceiling is half the view height less half the paint stroke, so a 200 px view
                // with a 10 px stroke gives 95.
                float max = wave.getHeight() / 2f - wave.paint.getStrokeWidth() / 2f;
                for (WaveBar bar : wave.bars) {
                    if (bar.rising) {
                        bar.amplitude += bar.speed;
                        // A rising bar at 90 with speed 8 reaches 98, is clamped to 95 and starts
                        // falling on the next frame.
                        if (bar.amplitude >= max) {
                            bar.amplitude = max;
                            bar.rising = false;
                        }
                    } else {
                        bar.amplitude -= bar.speed;
                        if (bar.amplitude <= 0f) {
                            bar.amplitude = 0f;
                            bar.rising = true;
                        }
                    }
                }
                wave.invalidate();
                return;
            }
            default:
        }
    }
}
