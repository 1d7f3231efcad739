/*
 * Lays out a dotCount by dotCount grid of cells inside the padding and draws a dot at each cell
 * centre, with a line through the chosen dots. Touches go from onTouchEvent to addTouch, which
 * hit-tests with hitDot and records new dots in addDot. addDot updates the pattern list and the
 * selected grid together, and onDraw reads both. ACTION_DOWN and ACTION_CANCEL reset through
 * clearPattern, while ACTION_UP hands a copy of the pattern to every listener. setDotCount
 * reallocates the grids and clears the pattern.
 */
package com.zenritec.ios.lockscreen.custom.patternlockview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.integration.MeasurementTask;
import app.patternlock.DotState;
import events.LockEventListener;
import ui.pattern.PatternAnimationUpdater;

import java.util.ArrayList;

/**
 * Grid of dots on which a pattern is drawn by dragging from dot to dot. Dots are plain circles in
 * the state colours, or the normal / pressed / error drawables when set. A finished pattern goes to
 * every listener in listeners.
 */
public class PatternLockView extends View {
    /** viewMode values: correct (normal drawing) and wrong (error colour and drawable). */
    public static final int CORRECT = 0;
    /**
     * onDraw tests only viewMode == WRONG, so any other value draws as correct.
     */
    public static final int WRONG = 2;
    /** aspectRatio values. */
    public static final int ASPECT_RATIO_SQUARE = 0;
    /**
     * Width-bias keeps the measured width and caps the height at that width.
     */
    public static final int ASPECT_RATIO_WIDTH_BIAS = 1;
    /**
     * Height-bias keeps the height and caps the width at it. Any other value, including SQUARE,
     * sets both to the smaller side.
     */
    public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;

    /** One cell of the grid. */
    public static final class Dot {
        /**
         * Row and column are grid indices from 0 to dotCount - 1.
         */
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * onTouchEvent iterates over a copy, so a listener may add or remove listeners while being
     * notified.
     */
    public final ArrayList<LockEventListener> listeners = new ArrayList<>();
    /**
     * When a state's drawable is null, that state is drawn as a filled circle in its state colour
     * instead.
     */
    public Drawable normalDrawable;
    public Drawable pressedDrawable;
    public Drawable errorDrawable;
    public int dotCount;
    /**
     * Diameter of an unselected dot, copied into every DotState. A newly chosen dot grows from
     * here to dotSelectedSize.
     */
    public int dotNormalSize;
    public int dotSelectedSize;
    public int pathWidth;
    public boolean aspectRatioEnabled;
    public int aspectRatio;
    /**
     * clearPattern resets this to CORRECT.
     */
    public int viewMode;
    public int dotAnimationDuration;
    public int pathEndAnimationDuration;
    public int correctStateColor = Color.WHITE;
    public int normalStateColor = Color.WHITE;
    public int wrongStateColor = Color.parseColor("#F4511E");
    /**
     * Stealth mode hides the path and draws every dot as unselected, while the pattern is still
     * recorded.
     */
    public boolean inStealthMode;
    public boolean tactileFeedbackEnabled;
    /**
     * Separate from View.isEnabled; touches are handled only when both are true.
     */
    public boolean inputEnabled = true;
    public final Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Dots in the order they were chosen. The selected check in addDot lets each dot appear at
     * most once.
     */
    public final ArrayList<Dot> pattern = new ArrayList<>();
    /**
     * selected[row][column] mirrors membership in pattern for constant-time duplicate checks, and
     * the two are cleared together.
     */
    public boolean[][] selected;
    /**
     * Holds each dot's animated size, which onDraw uses as the drawn diameter.
     */
    public DotState[][] dotStates;
    /**
     * The last touch point, which extends the path to the finger while patternInProgress is set;
     * it is -1 before any touch.
     */
    public float touchX = -1.0f;
    public float touchY = -1.0f;
    public boolean patternInProgress;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws and rewound on each pass.
     */
    public final Path path = new Path();

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Builds 3 by 3 grids with size 0, because dotNormalSize is not yet set; setDotNormalSize
        // later updates every state.
        setDotCount(3);
    }

    public final void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        // Reallocating drops any earlier selection, so the pattern is cleared below to keep the
        // two in step.
        this.selected = new boolean[dotCount][dotCount];
        this.dotStates = new DotState[dotCount][dotCount];
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                this.dotStates[r][c] = new DotState();
                this.dotStates[r][c].size = this.dotNormalSize;
            }
        }
        this.pattern.clear();
        // A re-layout is requested because cell size depends on dotCount.
        requestLayout();
        invalidate();
    }

    public final void setDotNormalSize(int size) {
        this.dotNormalSize = size;
        for (DotState[] row : this.dotStates) {
            for (DotState state : row) {
                // Every dot is set to the new size, selected or not.
                state.size = size;
            }
        }
        invalidate();
    }

    public final void setDotSelectedSize(int size) {
        // Only read when the next dot is added; dots already drawn keep their size, and nothing is
        // redrawn.
        this.dotSelectedSize = size;
    }

    public final void setPathWidth(int width) {
        this.pathWidth = width;
        this.pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public final void setAspectRatioEnabled(boolean enabled) {
        this.aspectRatioEnabled = enabled;
        requestLayout();
    }

    public final void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public final void setViewMode(int mode) {
        this.viewMode = mode;
        invalidate();
    }

    public final void setDotAnimationDuration(int duration) {
        // Used only by the next dot animation; setting it does not redraw.
        this.dotAnimationDuration = duration;
    }

    public final void setPathEndAnimationDuration(int duration) {
        this.pathEndAnimationDuration = duration;
    }

    public final void setCorrectStateColor(int color) {
        this.correctStateColor = color;
        invalidate();
    }

    public final void setNormalStateColor(int color) {
        this.normalStateColor = color;
        invalidate();
    }

    public final void setInStealthMode(boolean stealth) {
        this.inStealthMode = stealth;
        invalidate();
    }

    public final void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public final void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    /** Removes the drawn pattern and goes back to the correct mode. */
    public final void clearPattern() {
        this.pattern.clear();
        for (boolean[] row : this.selected) {
            java.util.Arrays.fill(row, false);
        }
        this.patternInProgress = false;
        // The next draw uses the correct colours, even after a WRONG result.
        this.viewMode = CORRECT;
        invalidate();
    }

    /** Animates one dot's size from start to end, then runs end (when given). */
    public final void animate(float start, float end, long duration, Interpolator interpolator, DotState state, final Runnable endRunnable) {
        // Each animation frame goes to a PatternAnimationUpdater bound to this view and this dot's
        // state.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new PatternAnimationUpdater(this, state));
        // The end listener is added only when there is something to run.
        if (endRunnable != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endRunnable.run();
                }
            });
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.aspectRatioEnabled) {
            return;
        }
        // Example: a measured 1080 by 1500 under width-bias becomes 1080 by 1080, and 1080 by 900
        // under height-bias becomes 900 by 900.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (this.aspectRatio == ASPECT_RATIO_WIDTH_BIAS) {
            height = Math.min(width, height);
        } else if (this.aspectRatio == ASPECT_RATIO_HEIGHT_BIAS) {
            width = Math.min(width, height);
        } else {
            width = height = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    public final float cellWidth() {
        // The padded inner width is split evenly among the cells. Example: width 600, padding 30
        // on each side and 3 dots give 180.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) this.dotCount;
    }

    public final float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) this.dotCount;
    }

    public final float centerX(int column) {
        // Continuing that example, column 1 is at 30 + 180 + 90 = 300.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2.0f;
    }

    public final float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2.0f;
    }

    /** The cell whose dot lies under (x, y), within 40% of the cell size from its centre. */
    public final Dot hitDot(float x, float y) {
        // The hit radius is 40% of the smaller cell side, so neighbouring hit areas never overlap,
        // since 2 × 0.4 < 1. Example: 180 by 200 cells give radius 72.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.4f;
        // A row-major scan returns the first match, and without overlap there is at most one.
        for (int r = 0; r < this.dotCount; r++) {
            for (int c = 0; c < this.dotCount; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) {
                    return new Dot(r, c);
                }
            }
        }
        // Null when the touch falls between dots.
        return null;
    }

    public final void addDot(Dot dot) {
        // A dot already in the pattern is ignored, so crossing it again adds nothing.
        if (this.selected[dot.row][dot.column]) {
            return;
        }
        // A dot skipped over on a straight line between the last dot and this one is added first.
        if (!this.pattern.isEmpty()) {
            Dot last = this.pattern.get(this.pattern.size() - 1);
            // When both sums are even, an exact cell lies midway. Example: (0,0) to (2,2) gives
            // (1,1), and (0,0) to (0,2) gives (0,1), but (0,0) to (1,2) has no midpoint.
            if ((last.row + dot.row) % 2 == 0 && (last.column + dot.column) % 2 == 0) {
                int midRow = (last.row + dot.row) / 2;
                int midColumn = (last.column + dot.column) / 2;
                // A midpoint that is already chosen is passed over and never added twice.
                if (!this.selected[midRow][midColumn] && (midRow != last.row || midColumn != last.column)) {
                    this.selected[midRow][midColumn] = true;
                    this.pattern.add(new Dot(midRow, midColumn));
                }
            }
        }
        this.selected[dot.row][dot.column] = true;
        this.pattern.add(dot);
        if (!this.inStealthMode) {
            DotState state = this.dotStates[dot.row][dot.column];
            // The dot grows from normal to selected size; stealth mode skips this.
            // MeasurementTask, built with this view, 8 and the state, runs when the animation
            // ends.
            animate(this.dotNormalSize, this.dotSelectedSize, this.dotAnimationDuration, this.interpolator, state, new MeasurementTask(this, 8, state));
        }
        if (this.tactileFeedbackEnabled) {
            // These flags make the feedback happen even when the view or system haptic setting is
            // off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unhandled by this view.
        if (!this.inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag always starts from an empty pattern, discarding any wrong-mode result
                // shown before.
                clearPattern();
                this.patternInProgress = true;
                addTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical points batched into this move are replayed first, so a fast swipe
                // does not skip dots between samples.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addTouch(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // Ends the live segment to the finger. The chosen dots stay drawn until the next
                // down or clearPattern.
                this.patternInProgress = false;
                invalidate();
                // A drag that touched no dot notifies no one.
                if (!this.pattern.isEmpty()) {
                    // Listeners get a snapshot, so later clearing of the pattern does not change
                    // what they hold.
                    ArrayList<Dot> drawn = new ArrayList<>(this.pattern);
                    for (LockEventListener listener : new ArrayList<>(this.listeners)) {
                        listener.onComplete(drawn);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel wipes the pattern without notifying listeners.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    public final void addTouch(float x, float y) {
        this.touchX = x;
        this.touchY = y;
        Dot dot = hitDot(x, y);
        if (dot != null) {
            addDot(dot);
        }
        // The view redraws even with no hit, so the path end follows the finger.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean wrong = this.viewMode == WRONG;
        // No path is drawn in stealth mode or before any dot is chosen.
        if (!this.inStealthMode && !this.pattern.isEmpty()) {
            this.path.rewind();
            for (int i = 0; i < this.pattern.size(); i++) {
                Dot dot = this.pattern.get(i);
                if (i == 0) {
                    this.path.moveTo(centerX(dot.column), centerY(dot.row));
                } else {
                    this.path.lineTo(centerX(dot.column), centerY(dot.row));
                }
            }
            // While dragging, the path continues from the last dot to the finger.
            if (this.patternInProgress) {
                this.path.lineTo(this.touchX, this.touchY);
            }
            this.pathPaint.setColor(wrong ? this.wrongStateColor : this.correctStateColor);
            canvas.drawPath(this.path, this.pathPaint);
        }
        for (int r = 0; r < this.dotCount; r++) {
            for (int c = 0; c < this.dotCount; c++) {
                // Stealth mode draws selected dots as unselected.
                boolean isSelected = this.selected[r][c] && !this.inStealthMode;
                float size = this.dotStates[r][c].size;
                float x = centerX(c);
                float y = centerY(r);
                // The drawable choice and the colour choice below follow the same rule, so a null
                // drawable falls back to that state's colour.
                Drawable drawable = !isSelected ? this.normalDrawable : wrong ? this.errorDrawable : this.pressedDrawable;
                if (drawable != null) {
                    // Bounds are a square of the animated size centred on the cell, truncated to
                    // ints. Example: centre (300, 300) and size 40 give 280 to 320.
                    drawable.setBounds((int) (x - size / 2.0f), (int) (y - size / 2.0f), (int) (x + size / 2.0f), (int) (y + size / 2.0f));
                    drawable.draw(canvas);
                } else {
                    this.dotPaint.setColor(!isSelected ? this.normalStateColor : wrong ? this.wrongStateColor : this.correctStateColor);
                    // The size is a diameter, so the radius is half of it.
                    canvas.drawCircle(x, y, size / 2.0f, this.dotPaint);
                }
            }
        }
    }
}
