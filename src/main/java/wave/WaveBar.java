/*
 * Bare mutable state for one bar; whatever animates the wave updates these fields directly.
 */
package wave;

/**
 * One bar of the lock-screen music wave: its half length, how much it changes per frame, and
 * whether it is growing.
 */
public final class WaveBar {
    public boolean rising;
    public float amplitude;
    public float speed;
}
