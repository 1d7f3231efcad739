/*
 * Draws one white particle that drifts down the screen, spinning and fading, then starts again
 * near the top with new random traits. The constructor reads the display size, sets up a fill
 * paint and calls respawn. It then spreads the first start height over the whole screen, where
 * later respawns start near the top. Each update moves, spins and sets the alpha, and draw paints
 * the path at (x, y), rotated about the centre of its size box. respawn rebuilds speed, size,
 * alpha limits, a radial-gradient shader and one of four shapes.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.item.weather.item.Weather;

import java.util.Random;

public final class FallingParticle extends WeatherEffect
{
    public final Paint paint;
    public final Path path;
    public final float height;
    public final float width;
    public final Random random = new Random();
    /**
     * Position and speeds are in pixels and pixels per update; angle and spin are in degrees.
     */
    public float x, y, size, speedX, speedY, angle, spin;
    /**
     * maxAlpha caps the fade-in, and alphaStep is how much alpha rises each update while fading
     * in.
     */
    public int maxAlpha, alphaStep;

    public FallingParticle(final Context context, final ItemWeather weather)
    {
        super(weather);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        respawn();
        y = random.nextInt((int) height);
    }

    @Override
    public void draw(final Canvas canvas)
    {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(angle, size / 2f, size / 2f);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void update()
    {
        x += speedX;
        y += speedY;
        angle += spin;

        // fade in over the upper two fifths of the screen, fade out below
        {
            int alpha = paint.getAlpha();
            if (y < height * 2f / 5f)
            {
                alpha += alphaStep;
                if (alpha > maxAlpha)
                    alpha = maxAlpha;
            }
            else
                alpha = (int) (maxAlpha - 256f * (y - height * 2f / 5f) / (height * 3f / 5f));
            if (alpha < 0)
                alpha = 0;
            else if (alpha > 256)
                alpha = 255;
            paint.setAlpha(alpha);
        }

        // Respawns once the particle is fully below the bottom, or has left past the side it
        // drifts toward; a speedX of 0 is tested against both sides.
        if (y >= height + size || (speedX >= 0f && x > width) || (speedX <= 0f && x < -size))
            respawn();
    }
    @Override
    public void release()
    {
    }

    public void respawn()
    {
        // For a 1080 px wide screen this gives 12 plus 0 to 35 pixels.
        size = width / 90f + random.nextInt((int) (width / 30f));
        // Half the time the value is 0 to 199, otherwise -200 to -1, so after dividing by 80 the
        // drift is about -2.5 to +2.5 px per update.
        speedX = (random.nextInt(2) == 0 ? random.nextInt(200) : random.nextInt(200) - 200) / 80f;
        x = random.nextInt((int) width);
        // Starts between 3*size above the top edge and width/4 lower, so most particles enter from
        // above.
        y = random.nextInt((int) (width / 4f)) - size * 3f;
        speedY = width / 250f + random.nextInt(500) / 100f;
        // Spin lies between 0.4 and -0.392 degrees per update.
        spin = 0.4f - random.nextInt(100) * 0.8f / 100f;
        // The fade-in cap is from 40 to 255.
        maxAlpha = 40 + random.nextInt(216);
        alphaStep = 2 + random.nextInt(5);


        // Uses the dimmer gradient when the icon of the first weather entry contains "n".
        if(((Weather) weather.getCurrent().getWeather().get(0)).getIcon().contains("n"))
        {
            paint.setShader(new RadialGradient(size / 2f, size / 2f, size / 2f, new int[]{
                    Color.parseColor("#efffffff"), Color.parseColor("#a0ffffff"),
                    Color.parseColor("#60ffffff"), Color.parseColor("#20ffffff"), Color.parseColor("#05ffffff")
            }, null, Shader.TileMode.CLAMP));
        }else {
            paint.setShader(new RadialGradient(size / 2f, size / 2f, size / 2f, new int[]{
                    Color.WHITE, Color.parseColor("#eaffffff"),
                    Color.parseColor("#a0ffffff"), Color.parseColor("#40ffffff"), Color.parseColor("#05ffffff")
            }, null, Shader.TileMode.CLAMP));
        }

        paint.setStrokeWidth(2 + random.nextInt((int) (width / 250f)));
        // Starting at zero makes update fade the particle in from invisible.
        paint.setAlpha(0);

        path.reset();
        // Picks a circle, a cross of two ovals, a flat oval or four overlapping circles, all
        // inside a size by size box.
        switch (random.nextInt(4))
        {
            case 0:
                path.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
                break;
            case 1:
                path.addOval(0, size / 4f, size, size * 3f / 4f, Path.Direction.CW);
                path.addOval(size / 4f, 0, 3f * size / 4f, size, Path.Direction.CW);
                break;
            case 2:
                path.addOval(0, size * 2f / 5f, size, size * 3f / 5f, Path.Direction.CW);
                break;
            case 3:
                path.addCircle(0, size / 2f, size / 2f, Path.Direction.CW);
                path.addCircle(size / 2f, 0, size / 2f, Path.Direction.CW);
                path.addCircle(size, size / 2f, size / 2f, Path.Direction.CW);
                path.addCircle(size / 2f, size, size / 2f, Path.Direction.CW);
                break;
        }
    }

}
