/*
 * Draws a centred rounded square filled with a two-colour linear gradient whose direction comes
 * from mode, plus an outline ring when selected is set. onSizeChanged fixes the square's bounds
 * once per size change, and onDraw rebuilds the gradient from those bounds on every pass.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * One gradient-direction choice: a rounded square shaded in the direction of its mode (the
 * ItemBg.angle values 0 to 7), with a ring when selected.
 */
public final class ColorSwatchView extends View {
    // start and end corners follow ViewBackground.setGradientBackground's orientations
    private static final float[][] DIRS = {{0, -1, 0, 1}, {1, -1, -1, 1}, {1, 0, -1, 0}, {1, 1, -1, -1},
            {0, 1, 0, -1}, {-1, 1, 1, -1}, {-1, 0, 1, 0}, {-1, -1, 1, 1}};
    /**
     * Shared by the fill and the ring, so onDraw sets style and shader again on each pass; after a
     * selected pass the paint is left in stroke mode with the ring colour.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Any int is accepted, because onDraw wraps it into 0 to 7. Assigning mode or selected does
     * not redraw by itself.
     */
    public int mode;
    public boolean selected;

    public ColorSwatchView(Context context) {
        super(context);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float w = width;
        float h = height;
        // The square's side is 80% of the shorter side. Example: 100 by 60 gives side 48 and
        // bounds (26, 6, 74, 54).
        float size = Math.min(w, h) * 0.8f;
        rect.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
    }

    /** The shading follows mode, which may change after layout, so its gradient is built here. */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) * 0.8f;
        // The double modulo keeps negative modes in range. Example: -1 becomes (-1 + 8) % 8 = 7,
        // and 9 becomes 1.
        float[] d = DIRS[((mode % 8) + 8) % 8];
        float cx = rect.centerX();
        float cy = rect.centerY();
        float r = size / 2;
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs between points half a side from the centre, set by the DIRS row.
        // Example: row 0 runs from top-centre to bottom-centre.
        paint.setShader(new LinearGradient(cx + d[0] * r, cy + d[1] * r, cx + d[2] * r, cy + d[3] * r,
                Color.parseColor("#FF8E8E93"), Color.parseColor("#FFF2F2F7"), Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, size / 5, size / 5, paint);
        // The shader is removed so the ring is stroked in a plain colour.
        paint.setShader(null);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 14);
            paint.setColor(Color.parseColor("#3478f6"));
            canvas.drawRoundRect(rect, size / 5, size / 5, paint);
        }
    }
}
