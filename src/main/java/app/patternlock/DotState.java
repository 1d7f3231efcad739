package app.patternlock;

/** Animated state of one pattern dot: progress is its current drawn size in pixels. */
public final class DotState {
    public float progress;
}
