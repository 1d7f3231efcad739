/*
 * Draws a bitmap that drifts left across the screen at a rate proportional to the current wind
 * speed, and wraps back past the right edge once it is fully off-screen. The constructor decodes
 * the resource, picks a random vertical position and width, scales the image while keeping its
 * aspect ratio, and tints it with a multiply filter unless the colour is white. update moves it,
 * draw paints it at (offsetX, top), and release recycles it, after which draw does nothing.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import java.util.Random;

public final class DriftingBitmapEffect extends WeatherEffect {
    public final float speed;
    public final Paint paint;
    public final int screenWidth;
    public final float size;
    public final int top;

    public float offsetX;
    public Bitmap bitmap;

    // speed 상수를 곱해서 베이스 속도로 함
    public DriftingBitmapEffect(Context context, float speedMultiplier, int resID, int alpha, int color, ItemWeather weather){
        super(weather);

        speed = weather.getCurrent().getWindSpeed() * speedMultiplier;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        bitmap = BitmapFactory.decodeResource(context.getResources(), resID);

        // 스케일용으로 같은 이미지를 한 번 더 디코딩
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resID);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);

        // 흰색이 아니면 색 필터 적용
        if (color != Color.WHITE) {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }

        Random random = new Random();
        // screenWidth * 4 / 9 uses integer division; at 1080 px that is 480, so top lands between
        // 10 and 490.
        top = (int) (screenWidth / 100f + random.nextInt(screenWidth * 4 / 9));

        // 비트맵 너비
        size = screenWidth / 2.8f + random.nextInt(screenWidth * 4 / 9);

        // The range is [-size, screenWidth), so the image may start just off the left edge or
        // anywhere up to the right edge.
        offsetX = random.nextInt((int) (screenWidth + size)) - size;

        // The height is size * h / w, which keeps the proportions; a 400x200 source scaled to a
        // width of 500 becomes 500x250.
        bitmap = Bitmap.createScaledBitmap(decoded, (int) size, (int) (size * decoded.getHeight() / decoded.getWidth()), false);
    }

    @Override
    public void update() {
        if(speed == 0)
            return;

        offsetX -= speed;

        // Below -size the image's right edge has passed x = 0, so it is invisible; the reset puts
        // it a full width beyond the right edge. For example, with size 500 and screenWidth 1080
        // it restarts at 1580.
        if(offsetX < -size){
            offsetX = screenWidth + size;
        }
    }

    @Override
    public void release() {
        //bitmap이 null이면 return
        if(bitmap == null)
            return;

        bitmap.recycle();

        // Setting the field to null makes later draw and release calls return early.
        bitmap = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // bitmap이 null이면 return
        if(bitmap == null)
            return;

        canvas.drawBitmap(bitmap, offsetX, top, paint);
    }
}
