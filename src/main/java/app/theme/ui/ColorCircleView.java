/*
 * Draws one round color swatch: a filled circle in color, an outline ring at the same radius and,
 * when selected is true, a wider ring in a fixed color; callers set color and selected and then
 * invalidate.
 */
package app.theme.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class ColorCircleView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;
    public boolean selected;

    public ColorCircleView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ring thickness scales with width.
        paint.setStrokeWidth((getWidth() * 0.4f) / 10.0f);

        // Filled circle with the color.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // Every size comes from the width alone, so the view must be square for the circle to fit;
        // at width 100 the stroke is 4 and the fill and outline radius is 37.5.
        float radius = (getWidth() * 7.5f) / 20.0f;
        canvas.drawCircle(cx, cy, radius, paint);

        // Outline ring.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#23000000"));
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (getWidth() * 7.5f) / 20.0f, paint);

        // Slightly larger selection halo when selected.
        if (selected) {
            paint.setColor(Color.parseColor("#5B9EC5"));
            // At width 100 the halo radius is 46.5, so with the 4-pixel stroke its outer edge
            // reaches 48.5 and stays inside the half width of 50.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (getWidth() * 9.3f) / 20.0f, paint);
        }
    }
}
