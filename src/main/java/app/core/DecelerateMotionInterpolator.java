/*
 * Turns elapsed time into a distance travelled under constant deceleration from a starting
 * velocity, and writes the current velocity back into the layout's v field on each call. Callers
 * set velocity, acceleration and offset before interpolating. acceleration is used as a positive
 * magnitude, and offset is added to every result.
 */
package app.core;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class DecelerateMotionInterpolator extends VelocityInterpolator {
    public float acceleration;
    public final MotionLayout layout;
    public float velocity;
    public float offset;

    public DecelerateMotionInterpolator(MotionLayout motionLayout) {
        this.layout = motionLayout;
        this.velocity = 0.0f;
        this.offset = 0.0f;
    }

    @Override
    public final float getVelocity() {
        // Reads back the value that getInterpolation last wrote, so it trails the most recent
        // input.
        return this.layout.v;
    }

    @Override
    public final float getInterpolation(float input) {
        float result;

        if (this.velocity > 0.0f) {
            // This is the time at which the speed reaches zero, and input is clamped to it so the
            // position stops there. E.g. velocity 4 and acceleration 2 give 2; input 3 becomes 2,
            // v becomes 0 and the result is 4*2 - 2*2*2/2 = 4.
            float duration = this.velocity / this.acceleration;
            if (duration < input) {
                input = duration;
            }
            this.layout.v = this.velocity - (this.acceleration * input);
            result = (this.velocity * input) - (((this.acceleration * input) * input) / 2.0f);
        } else {
            // A negative velocity mirrors the case above: acceleration is added, so the speed
            // rises toward zero from below.
            float duration = -this.velocity / this.acceleration;
            if (duration < input) {
                input = duration;
            }
            this.layout.v = (this.acceleration * input) + this.velocity;
            result = (((this.acceleration * input) * input) / 2.0f) + (this.velocity * input);
        }
        
        return this.offset + result;
    }
}
