/*
 * Draws four signal bars whose brightness follows level; setStatus stores the level and requests a
 * redraw.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Cell signal icon of the lock-screen status bar: four rising bars, the first level bars opaque
 * and the rest dimmed (level -1 or 0 dims all of them).
 */
public final class IconView extends View {
    public int level = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public final void setStatus(int level) {
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / 5.5f;
        // The space left by four bars is split over three gaps, so the last bar ends at the right
        // edge. At 55 px wide, bars are 10 px with 5 px gaps, starting at 0, 15, 30 and 45.
        float gap = (getWidth() - barWidth * 4) / 3f;
        for (int i = 0; i < 4; i++) {
            // Level 2 lights bars 0 and 1; any level above 3 lights all four.
            paint.setAlpha(i < level ? 255 : 90);
            float left = i * (barWidth + gap);
            // Bar i starts at (3 - i) / 4.5 of the height, so bar 0 is a third of the height and
            // bar 3 spans all of it.
            float top = getHeight() * (3 - i) / 4.5f;
            canvas.drawRoundRect(left, top, left + barWidth, getHeight(), barWidth / 3, barWidth / 3, paint);
        }
    }
}
