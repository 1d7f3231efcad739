/*
 * Every kind returns the same curve, exp(-2t) * sin(6πt): three sine cycles over the animation
 * that shrink as t grows, so the value stays between -1 and 1. At t = 1/12 it is sin(π/2) *
 * exp(-1/6), about 0.85. At t = 1, sin(6π) is 0, so a shaken view ends at its start.
 */
package lockview;

import android.animation.TimeInterpolator;

/** Damped sine wave, used for the shake animations. */
public final class ShakeInterpolator implements TimeInterpolator {
    public final int kind;

    public ShakeInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.kind) {
            case 0:
                double waveValue = Math.sin(((3.0f * input) * 2.0f) * Math.PI);
                double decayValue = Math.exp(-input * 2.0f);
                return (float) (decayValue * waveValue);
            case 1:
                waveValue = Math.sin(((3.0f * input) * 2.0f) * Math.PI);
                decayValue = Math.exp(-input * 2.0f);
                return (float) (decayValue * waveValue);
            case 2:
                waveValue = Math.sin(((3.0f * input) * 2.0f) * Math.PI);
                decayValue = Math.exp(-input * 2.0f);
                return (float) (decayValue * waveValue);
            default:
                waveValue = Math.sin(((3.0f * input) * 2.0f) * Math.PI);
                decayValue = Math.exp(-input * 2.0f);
                return (float) (decayValue * waveValue);
        }
    }
}
