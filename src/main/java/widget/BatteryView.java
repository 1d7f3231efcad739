/*
 * Draws a battery from its level and charging fields on each onDraw. Setting those fields does not
 * redraw by itself, so the view needs an invalidate for a change to show.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Battery icon of the lock-screen status bar: an outline with a cap, filled to level percent,
 * green while charging.
 */
public final class BatteryView extends View {
    public int level;
    public boolean charging;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public BatteryView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float stroke = h / 12f;
        float capWidth = w / 14f;
        float radius = h / 5f;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half the stroke so the whole stroke stays inside the view, and
        // it stops where the cap begins.
        rect.set(stroke / 2, stroke / 2, w - capWidth - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(w - capWidth, h / 3f, w, h * 2f / 3f);
        canvas.drawRect(rect, paint);
        // Charging wins over the low-level red: a charging battery at level 10 is drawn green.
        paint.setColor(charging ? Color.parseColor("#4CD964") : level <= 20 ? Color.parseColor("#FF3B30") : Color.WHITE);
        float inset = stroke * 2;
        float full = w - capWidth - inset * 2;
        // The fill sits two strokes in from the edges. With w 70, h 36 and level 50: stroke is 3,
        // inset 6 and full 53, so the fill runs from 6 to 32.5. Levels outside 0 to 100 are
        // clamped.
        rect.set(inset, inset, inset + full * Math.max(0, Math.min(100, level)) / 100f, h - inset);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, paint);
    }
}
