/*
 * Animates one falling raindrop: a path with a pointed top and a rounded bottom, filled with a
 * white vertical gradient that is fainter when the weather icon string contains "n". Each update
 * moves the drop down by spacing plus a random per-drop speed. Once it has passed the bottom,
 * update respawns it above the screen at a new x, and the alpha fades as the drop falls. draw
 * translates to (x, y) and fills the path.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.item.weather.item.Weather;

import java.util.Random;

public final class RainEffect extends WeatherEffect {
    public final float screenWidth, screenHeight;
    public final float dropWidth;
    public final float dropHeight;

    public final Paint paint;
    public final Path dropPath;
    public final float spacing;

    public float x, y;
    public final Random random = new Random();
    public float speed;

    public RainEffect(Context context, int rainModeratePixelSize, int widthRatio, ItemWeather weatherItem){
        super(weatherItem);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // screenWidth is a float, so this is float division; 1080 with a ratio of 40 gives 27.
        spacing = screenWidth / widthRatio;

        dropWidth = screenWidth / rainModeratePixelSize;
        // The height stays at 636:54 of the width; a width of 18 gives 212.
        dropHeight = (636 * dropWidth) / 54;

        // Keeps the whole drop inside the screen width.
        x = random.nextInt((int)(screenWidth - dropWidth));
        y = random.nextInt((int)screenHeight);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        Shader gradient;

        if(((Weather) weatherItem.getCurrent().getWeather().get(0)).getIcon().contains("n")){
            gradient = new LinearGradient(0, 0, 0, dropHeight,
                    new int[] { 0x00000000, Color.parseColor("#20ffffff"), Color.parseColor("#5affffff") }, null, Shader.TileMode.CLAMP);
        }
        else{
            gradient = new LinearGradient(0, 0, 0, dropHeight,
                    new int[] { 0x00000000, Color.parseColor("#30ffffff"), Color.parseColor("#aaffffff") }, null, Shader.TileMode.CLAMP);
        }

        paint.setShader(gradient);

        dropPath = new Path();
        dropPath.moveTo(dropWidth / 2, 0);
        dropPath.lineTo(0, dropHeight - dropWidth);
        // forceMoveTo starts a new contour at the arc's left end. That contour, closed implicitly
        // when filled, runs along the bottom half-circle, up to the apex and back, and so outlines
        // the whole drop.
        dropPath.arcTo(0, dropHeight - dropWidth, dropWidth, dropHeight, 180f, -180f, true);
        dropPath.lineTo(dropWidth / 2, 0);

        // spacing / 5 must be at least 1, or nextInt throws. With spacing 27 the speed is 2.7
        // minus 0 to 4, so each step moves 25.7 to 29.7 px.
        speed = spacing / 10 - random.nextInt((int) (spacing / 5));
    }

    @Override
    public void update() {
        y += speed + spacing;

        // Respawns only after the drop has fully left the bottom, at a y between -2 * dropHeight
        // and 0, with a new x and speed.
        if (y > screenHeight + dropHeight) {
            y = -random.nextInt((int)(dropHeight * 2));
            x = random.nextInt((int)(screenWidth - dropWidth));
            speed = spacing / 10 - random.nextInt((int)(spacing / 5));
        }

        // The alpha falls from 255 at y = 0 to -75 at the respawn point. With a screen height of
        // 2000 and a drop height of 212, y = 1106 gives 90. The next line clamps the value to
        // 20..255, which also covers negative y.
        int alpha = (int)(255.f - (330 * y) / (screenHeight + dropHeight));

        alpha = (alpha >= 20) ? (alpha > 255 ? 255 : alpha) : 20;

        paint.setAlpha(alpha);
    }

    @Override
    public void release() {}

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The path is defined around the origin, so translating places it at (x, y); save and
        // restore keep that offset from leaking into later draws.
        canvas.translate(x, y);
        canvas.drawPath(dropPath, paint);
        canvas.restore();
    }

}
