/*
 * Holds a cloud bitmap with a random offset of 0 to 39 and a size, all in percent of canvas width,
 * and turns them into a destination rectangle when drawn.
 */
package app.weather.effect;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Random;

public final class CloudLayer
{
    public final Bitmap bitmap;
    public final float offsetY;
    public final float offsetX;
    public final float size;

    public CloudLayer(int p_size, final Bitmap p_bitmap)
    {
        bitmap = p_bitmap;
        offsetY = new Random().nextInt(40);
        offsetX = new Random().nextInt(40);
        size = p_size;
    }

    public void fitRect(final RectF destRect, final float canvasWidth)
    {
        float left = offsetX * canvasWidth / 100;
        float top = offsetY * canvasWidth / 100;
        float right = left + size * canvasWidth / 100;
        // Height keeps the bitmap's aspect ratio: size 60 on a 1000 px canvas with a 200x100
        // bitmap gives a 600 by 300 rectangle.
        float bottom = top + size * canvasWidth / 100 * bitmap.getHeight() / bitmap.getWidth();
        destRect.set(left, top, right, bottom);
    }
}
