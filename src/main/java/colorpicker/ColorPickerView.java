/*
 * Draws the COLORS gradient as a rounded bar, inset by a quarter of the height at each end, and
 * converts between a colour and a fraction of the bar. colorAt() interpolates linearly between
 * neighbouring stops, and nearestPosition() scans samples for the closest match. A touch sets
 * position from the x coordinate and derives color from it. setColor() goes the other way, setting
 * color and resetting position so the next onDraw() places the marker. Only onTouchEvent calls the
 * listener.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.listener.ColorChangeListener;

/**
 * Horizontal colour bar: white, the hues, then black. Touching it picks the colour under the
 * finger; the result goes out on every move, or only when the finger lifts.
 */
public final class ColorPickerView extends View {
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED, Color.BLACK};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    public int color = Color.WHITE;
    /**
     * -1 means the marker is not placed yet, and onDraw computes it from color.
     */
    public float position = -1;
    public boolean resultWhenTouchUp;
    public ColorChangeListener colorResult;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    public final void setColorResult(ColorChangeListener colorResult) {
        this.colorResult = colorResult;
    }

    public final void setResultWhenTouchUp(boolean resultWhenTouchUp) {
        this.resultWhenTouchUp = resultWhenTouchUp;
    }

    /** Shows the colour; the marker goes to the nearest place of the bar. */
    public final void setColor(int color) {
        this.color = color;
        this.position = -1;
        invalidate();
    }

    /** Colour of the bar at the fraction f (0 to 1) of its length. */
    public static int colorAt(float f) {
        f = Math.max(0f, Math.min(1f, f));
        float scaled = f * (COLORS.length - 1);
        // Capping i at length - 2 keeps i + 1 inside the array. For f = 1, scaled is 8, i becomes
        // 7 and t becomes 1, which gives pure black.
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        // For f = 0.0625, scaled is 0.5, so the result is halfway from white to red: rgb(255, 128,
        // 128).
        return Color.rgb(Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    private float nearestPosition() {
        float best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Samples 201 points, one every 0.005, using the sum of channel differences. Only a
        // strictly smaller distance replaces best, so the first match wins. Pure red matches
        // exactly at samples 25 and 175, and 25 is kept.
        for (int i = 0; i <= 200; i++) {
            int c = colorAt(i / 200f);
            int d = Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                    + Math.abs(Color.blue(c) - Color.blue(color));
            if (d < bestDistance) {
                bestDistance = d;
                best = i / 200f;
            }
        }
        return best;
    }

    /** The bar's gradient and rectangle depend only on the size, so they are built here. */
    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float w = width;
        float h = height;
        // For a 400x80 view, pad is 20. The gradient runs from x 20 to 380, and the bar spans y
        // 26.7 to 53.3.
        float pad = h / 4;
        // Null positions spread the stops evenly, which matches the equal segments colorAt()
        // interpolates over.
        paint.setShader(new LinearGradient(pad, 0, w - pad, 0, COLORS, null, Shader.TileMode.CLAMP));
        barRect.set(pad, h / 3, w - pad, h * 2 / 3);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float pad = h / 4;
        canvas.drawRoundRect(barRect, h / 6, h / 6, paint);
        if (position < 0) {
            // Runs after setColor() or on the first draw, so the costly search happens once per
            // colour change.
            position = nearestPosition();
        }
        // For a 400x80 view, position 0.5 gives x = 20 + 0.5 * 360 = 200.
        float x = pad + position * (w - 2 * pad);
        markPaint.setStrokeWidth(h / 15);
        markPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, h / 2, h / 4, markPaint);
        markPaint.setColor(Color.parseColor("#40000000"));
        // A translucent dark ring just outside the white one keeps the marker visible over light
        // colours.
        canvas.drawCircle(x, h / 2, h / 4 + h / 15, markPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float pad = getHeight() / 4f;
        float length = getWidth() - 2 * pad;
        // A view narrower than twice its padding has no bar to map, so the touch is not consumed.
        if (length <= 0) {
            return false;
        }
        // Clamping means a touch beyond either end picks white or black.
        position = Math.max(0f, Math.min(1f, (event.getX() - pad) / length));
        color = colorAt(position);
        invalidate();
        int action = event.getActionMasked();
        // In touch-up mode only the lift reports. Otherwise down, move and up all report, and
        // cancel never does.
        boolean report = resultWhenTouchUp ? action == MotionEvent.ACTION_UP
                : action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
        if (report && colorResult != null) {
            colorResult.onColorChanged(color);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Once the finger is down, parent views stop intercepting, so a scrolling container
            // cannot take over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true on the down event keeps the move and up events coming to this view.
        return true;
    }
}
