/*
 * Renders the moon for the first daily entry's moon phase. The constructor builds the phase shape
 * once. Within 0.49 to 0.51 the moon image is used unchanged. Otherwise a blurred circle, sized by
 * computeTerminatorWidth and shifted by the phase, either erases part of the moon (DST_OUT) or
 * serves as a mask the moon is clipped into (SRC_IN). The result is padded and given a white outer
 * glow in moonBitmap. draw fits it to a quarter of the canvas width and tilts it by a
 * phase-dependent angle; release recycles it.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.Daily;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

// 달의 위상을 그리는 효과.
public final class MoonEffect extends WeatherEffect {
    /**
     * Read once; it decides both the shape built here and the tilt applied in draw.
     */
    public final float moonPhase;
    public final RectF rectF = new RectF();
    public Bitmap moonBitmap;

    public MoonEffect(Context context, ItemWeather item) {
        super(item);

        // Needs at least one daily entry.
        moonPhase = item.getDaily().get(0).getMoonPhase();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap bitmap;

        // 보름달이면 원본 이미지를 그대로 사용함.
        if((moonPhase >= 0.49f) && (moonPhase <= 0.51f)) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_moon);
        }
        else {
            // bitmap변수가 참조할 bitmap 생성.
            Bitmap fullMoonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_moon);

            float fullMoonWidth = fullMoonBitmap.getWidth();
            float fullMoonHeight = fullMoonBitmap.getHeight();

            // This is a transparent canvas the same size as the moon, where the partial shape is
            // composed.
            bitmap = Bitmap.createBitmap(fullMoonBitmap.getWidth(), fullMoonBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            RectF boundsRectF = new RectF(0, 0, fullMoonBitmap.getWidth(), fullMoonBitmap.getHeight());
            Canvas localCanvas = new Canvas(bitmap);

            paint.setStyle(Paint.Style.FILL);

            // 위상에 따라 원으로 가려진 달 모양 생성.
            if(moonPhase < 0.5f){
                float blurSize = (moonPhase * fullMoonWidth) / 10f;

                // At phase 0 the blur radius would be 0, so 1 is used, because BlurMaskFilter
                // requires a positive radius.
                blurSize = blurSize > 0f ? blurSize : 1f;

                paint.setMaskFilter(new BlurMaskFilter(blurSize , BlurMaskFilter.Blur.NORMAL));

                // 가리는 원의 위치와 크기
                float gap = (moonPhase * fullMoonWidth) / 0.5f;
                // At phase 0.2 and width 400 the diameter is 250% of 400, which is 1000, giving
                // radius 500.
                float diameter = computeTerminatorWidth(moonPhase, fullMoonWidth);
                float radius = diameter / 2.0f;

                if(moonPhase < 0.25f){

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                    localCanvas.drawBitmap(fullMoonBitmap, null, boundsRectF, null);
                    localCanvas.save();
                    // The translate puts the circle's right edge at width - gap. With the numbers
                    // above it shifts by -(300 + 160), so the circle erases x < 240 and leaves the
                    // right 160 px lit.
                    localCanvas.translate(-((radius - fullMoonWidth / 2.0f) + gap), 0);

                    localCanvas.drawCircle(fullMoonWidth / 2.0f, fullMoonHeight / 2.0f, radius, paint);
                    localCanvas.restore();

                }
                else{

                    // Here the circle's left edge is at width - gap and is drawn first. The SRC_IN
                    // draw below then keeps the moon only where the circle is. At phase 0.4 and
                    // width 400 the gap is 320, so x from 80 to 400 stays lit.
                    localCanvas.save();
                    localCanvas.translate((radius - fullMoonWidth / 2.0f + fullMoonWidth) - gap, 0);
                    localCanvas.drawCircle(fullMoonWidth / 2.0f, fullMoonHeight / 2.0f, radius, paint);
                    localCanvas.restore();

                    // The blur is cleared so only the circle's edge is soft and the moon image
                    // itself is not blurred.
                    paint.setMaskFilter(null);

                    // 원 영역에만 달 이미지를 남김.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    localCanvas.drawBitmap(fullMoonBitmap, null, boundsRectF, paint);
                }
            }
            else{
                // For the second half the phase is re-based to 0..0.5, so the same gap and
                // diameter formulas apply. At 0.7 and width 400 this gives phase 0.2, blur 12, gap
                // 160 and radius 500.
                float phase = moonPhase - 0.5f;

                float blurSize = ((0.5f - phase) * fullMoonWidth) / 10f;

                blurSize = blurSize > 0f ? blurSize : 1f;

                paint.setMaskFilter(new BlurMaskFilter(blurSize, BlurMaskFilter.Blur.NORMAL));

                // 가리는 원의 위치와 크기
                float gap =  ((phase * fullMoonWidth)  / 0.5f);
                float diameter = computeTerminatorWidth(phase, fullMoonWidth);
                float radius = diameter / 2.0f;

                // The circle's right edge sits at width - gap, and SRC_IN keeps the moon to its
                // left; at 0.7 that leaves x from 0 to 240 lit.
                if(moonPhase <= 0.75f){
                    localCanvas.save();
                    localCanvas.translate(-((radius - fullMoonWidth / 2.0f) + gap), 0);
                    localCanvas.drawCircle(fullMoonWidth / 2.0f, fullMoonHeight / 2.0f, radius, paint);
                    localCanvas.restore();

                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    localCanvas.drawBitmap(fullMoonBitmap, null, boundsRectF, paint);
                }
                else{
                    // Above 0.75 the moon is drawn first and the circle, with its left edge at
                    // width - gap, erases the right side; at 0.9 the gap is 320, so only x from 0
                    // to 80 stays lit.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                    localCanvas.drawBitmap(fullMoonBitmap, null, boundsRectF, null);
                    localCanvas.save();
                    localCanvas.translate((radius - fullMoonWidth / 2.0f + fullMoonWidth) - gap, 0);
                    localCanvas.drawCircle(fullMoonWidth / 2.0f, fullMoonHeight / 2.0f, radius, paint);
                    localCanvas.restore();
                }
            }
        }

        // 빛 번짐 크기
        int glowSize = context.getResources().getDisplayMetrics().widthPixels / 15;
        int halfGlowSize = glowSize / 2;

        // bitmap 정의
        moonBitmap = Bitmap.createBitmap(bitmap.getWidth() + glowSize, bitmap.getHeight() + glowSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(moonBitmap);

        // The paint was reused above, so its transfer mode must be cleared, or the glow would
        // erase or clip instead of paint.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);

        // Only the alpha channel is kept, so the white paint colour fills the moon's exact
        // outline.
        Bitmap alphaBitmap = bitmap.extractAlpha();

        // 바깥쪽 블러로 빛 번짐 효과
        paint.setMaskFilter(new BlurMaskFilter(glowSize / 2.0f, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(alphaBitmap, halfGlowSize, halfGlowSize, paint);

        // 달 이미지
        canvas.drawBitmap(bitmap, halfGlowSize, halfGlowSize, null);
    }

    @Override
    public void update() {}

    // 위상에 따른 가리는 원의 지름
    public static float computeTerminatorWidth(float input, float adjust) {
        float k, scale;

        if(input <= 0.04f)
            return adjust;
        else if(input <= 0.08f)
        {
            k = 105.0f;
            scale = 100.0f;
            return k * adjust / scale;

        }
        else if(input <= 0.12f)
        {
            k = 125.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.16f)
        {
            k = 150.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.20f)
        {
            k = 250.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.28f)
        {
            k = 520.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.32f)
        {
            k = 250.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.36f)
        {
            k = 150.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.40f)
        {
            k = 125.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else if(input <= 0.44f)
        {
            k = 105.0f;
            scale = 100.0f;
            return k * adjust / scale;
        }
        else
            return adjust;
    }

    @Override
    public void release() {
        if(moonBitmap == null)
            return;

        moonBitmap.recycle();

        moonBitmap = null;
    }

    @Override
    public void draw(Canvas canvas){
        if(moonBitmap == null)
            return;

        float width = canvas.getWidth();
        // At a canvas width of 1080 the moon is 270 px square, spanning x 405 to 675 and y 108 to
        // 378.
        float size = 4.0f * width / 16.0f;

        float left = (width - size) / 2.0f;
        float top = width / 10.0f;
        float right = (width + size) / 2.0f;
        float bottom = size + top;

        rectF.set(left, top, right, bottom);

        canvas.save();

        float angleX = width / 2f;
        // The pivot lies 1.5 widths down the canvas, so rotating about it swings the moon along a
        // wide arc.
        float angleY = (3f * width) / 2f;
        // Phase 0 gives 15 degrees, 0.5 gives 0 and 1 gives -15.
        float angle = - 15f + 30f * (1.0f - moonPhase);

        canvas.rotate(angle, angleX, angleY);

        rectF.set(left, top, right, bottom);
        canvas.drawBitmap(moonBitmap, null, rectF, null);
        canvas.restore();
    }
}
