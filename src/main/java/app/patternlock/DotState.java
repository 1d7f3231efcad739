/*
 * A plain mutable holder with one public field and no behaviour.
 */
package app.patternlock;

/** Animated state of one pattern dot: its current drawn size in pixels. */
public final class DotState {
    public float size;
}
