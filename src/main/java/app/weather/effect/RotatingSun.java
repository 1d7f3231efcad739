/*
 * Draws a sun bitmap that swings along an arc set by the time of day and slowly spins about its
 * own centre. The constructor decodes the bitmap and builds a calendar whose zone takes the
 * weather's offset. Each draw sets the calendar to now and turns minutes since 6 AM into the arc
 * angle, and update adds to the spin angle.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import java.util.Calendar;
import java.util.TimeZone;

public final class RotatingSun extends WeatherEffect
{
    public final Calendar calendar;
    public final RectF rect;
    public Bitmap sunBitmap;
    public float angle;

    public RotatingSun(final Context context, final ItemWeather weather)
    {
        super(weather);
        sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun);
        update();
        angle = 0f;

        calendar = Calendar.getInstance();
        final TimeZone timeZone = TimeZone.getDefault();
        // The offset is multiplied by 1000 because setRawOffset takes milliseconds.
        timeZone.setRawOffset(weather.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);
        rect = new RectF();
    }

    @Override
    public void draw(final Canvas canvas)
    {
        if (sunBitmap == null)
            return;
        float w = canvas.getWidth();
        rect.set(0, -w / 2f, w, w / 2f);
        canvas.save();
        // Set to now at each draw, so the sun moves on while the effect stays on screen.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60;
        minute += calendar.get(Calendar.MINUTE) - 360; // 6 AM
        if (minute < 0)
            minute = 0;
        // Minutes since 6 AM divided by 4.8: 6 AM gives -75 degrees, noon (360 minutes) gives 0,
        // and 6 PM gives +75; earlier times stay at -75.
        float deg = -75 + minute / 4.8f;
        // The arc's pivot is centred at w/(2*sin 45°), about 0.707w below the top.
        canvas.rotate(deg, w / 2f, (float) (w / (2 * Math.sin(Math.toRadians(45d)))));
        // The spin turns about the top centre, which is the middle of the sun rectangle; it grows
        // 0.03 degrees per update.
        canvas.rotate(angle, w / 2f, 0);
        canvas.drawBitmap(sunBitmap, null, rect, null);
        canvas.restore();
    }

    @Override
    public void update()
    {
        angle += 0.03f;
    }

    @Override
    public void release()
    {
        if (sunBitmap != null)
        {
            sunBitmap.recycle();
            sunBitmap = null;
        }
    }

}
