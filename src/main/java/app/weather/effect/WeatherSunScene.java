/*
 * Draws a sun with a rotating glow along a time-of-day arc, plus two clouds that drift right. The
 * constructor decodes four bitmaps, builds a zoned calendar and gives each cloud a random size.
 * draw places the glow and sun by the calendar's hour and minute, then draws the far cloud faint
 * and the near one brighter. update only advances the two angles, which drive the spin and the
 * cloud drift.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class WeatherSunScene extends WeatherEffect
{
    public final Calendar calendar;
    public final RectF rect;
    public final Paint paint;
    public final CloudLayer cloud1, cloud2;
    public Bitmap sunBitmap, sunLightBitmap, cloudBitmap1, cloudBitmap2;
    public float angle, glowAngle;

    public WeatherSunScene(final Context context, final ItemWeather weather)
    {
        super(weather);
        sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun);
        sunLightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun_light_2);
        cloudBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c1);
        cloudBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c2);
        update();
        angle = 0f;
        glowAngle = 30f;

        calendar = Calendar.getInstance();
        final TimeZone timeZone = TimeZone.getDefault();
        timeZone.setRawOffset(weather.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);
        rect = new RectF();
        paint = new Paint();
        paint.setAlpha(50);
        // Clouds are 60 to 99 and 60 to 109 percent of canvas width.
        cloud1 = new CloudLayer(60 + new Random().nextInt(40), cloudBitmap1);
        cloud2 = new CloudLayer(60 + new Random().nextInt(50), cloudBitmap2);

    }

    @Override
    public void draw(final Canvas canvas)
    {
        if (sunBitmap == null || sunLightBitmap == null || cloudBitmap1 == null || cloudBitmap2 == null)
            return;
        float w = canvas.getWidth();
        // The glow is a square 1.5 times the width, shifted 19.7 percent of its side right and
        // down: w 1000 gives side 1500, shift 295.5, left 45.5 and top -454.5.
        float rectSize = 3f * w / 2f;
        float tranTop = 19.7f * rectSize / 100f;
        float tranLeft = tranTop;
        float rectLeft = (w - rectSize) / 2f + tranLeft;
        float rectRight = (w + rectSize) / 2f + tranLeft;
        rect.set(rectLeft, -rectSize / 2f + tranTop, rectRight, rectSize / 2f + tranTop);
        canvas.save();
        // The calendar holds the time taken at construction, so the arc position stays fixed while
        // the scene lives.
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60;
        minute += calendar.get(Calendar.MINUTE) - 360; // 6 AM
        if (minute < 0)
            minute = 0;
        float deg = -75 + minute / 4.8f;
        canvas.rotate(deg, w / 2, (float) (w / (2 * Math.sin(Math.toRadians(45d)))));
        canvas.rotate(glowAngle, w / 2f, 0);
        canvas.drawBitmap(sunLightBitmap, null, rect, null);
        // Undoes the glow turn and spins the sun the other way by angle, about the same top-centre
        // point.
        canvas.rotate(-angle - glowAngle, w / 2f, 0);
        rect.set(0f, -w / 2f, w, w / 2f);
        canvas.drawBitmap(sunBitmap, null, rect, null);
        canvas.restore();
        canvas.save();
        // Each cloud is shifted right by angle/2 more than the last, so cloud2 moves by angle/2
        // and cloud1 by angle, giving two drift speeds.
        canvas.translate(angle / 2f, 0);
        cloud2.fitRect(rect, w);
        paint.setAlpha(50);
        canvas.drawBitmap(cloudBitmap2, null, rect, paint);
        canvas.translate(angle / 2f, 0);
        cloud1.fitRect(rect, w);
        paint.setAlpha(190);
        canvas.drawBitmap(cloudBitmap1, null, rect, paint);
        canvas.restore();
    }

    @Override
    public void update()
    {
        // Cloud drift and sun spin grow by 0.01 per update, and the glow turns at 0.02 degrees.
        angle += 0.01f;
        glowAngle += 0.02f;
    }

    @Override
    public void release()
    {
        if (sunBitmap != null)
        {
            sunBitmap.recycle();
            sunBitmap = null;
        }
        if (sunLightBitmap != null)
        {
            sunLightBitmap.recycle();
            sunLightBitmap = null;
        }
        if (cloudBitmap1 != null)
        {
            cloudBitmap1.recycle();
            cloudBitmap1 = null;
        }
        if (cloudBitmap2 != null)
        {
            cloudBitmap2.recycle();
            cloudBitmap2 = null;
        }
    }

}
