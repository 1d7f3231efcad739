/*
 * Draws a fixed dot at a random screen spot, with a glow that pulses only in the upper two fifths
 * of the screen. The constructor picks position, radius and pulse limit from the display size.
 * draw paints a sharp circle, then for animated dots a blurred copy whose blur radius update moves
 * up and down.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

final public class GlowDot extends WeatherEffect
{
    public final float limit;
    public final boolean animated;
    public final float radius;
    public final float x, y;
    public final Paint paint;
    public float blurRadius;
    public int direction;

    public GlowDot(final Context context)
    {
        super(null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Random random = new Random();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        direction = 1;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        x = new Random().nextInt(width);
        y = new Random().nextInt(height);
        radius = 1.4f + new Random().nextInt(width / 240);
        limit = 2 + new Random().nextInt(width / 100);
        blurRadius = limit * random.nextInt(100) / 100f;
        animated = y <= height * 2f / 5f;
        if (!animated)
        {
            // Dots lower down get a fixed alpha that falls from 105 toward 5: with height 1000, y
            // 700 gives 105 - 100*300/600 = 55.
            paint.setAlpha(105 - (int) (100f * (y - height * 2f / 5f) / (height * 3f / 5f)));
        }
    }

    @Override
    public void draw(final Canvas canvas)
    {
        paint.setMaskFilter(null);
        canvas.drawCircle(x, y, radius, paint);
        if (blurRadius > 0f && animated)
        {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius * 2f, BlurMaskFilter.Blur.NORMAL));
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    @Override
    public void update()
    {
        if (!animated)
            return;
        // The blur swings between 0 and limit by 0.1 per update, turning at each end.
        blurRadius = blurRadius + direction / 10f;
        if (blurRadius <= 0)
            direction = 1;
        else if (blurRadius >= limit)
            direction = -1;
    }
    @Override
    public void release()
    {
    }

}
