/*
 * Renders a humidity ring. refresh reads the current humidity from stored weather and draws an
 * open arc with a knob into ringBitmap. onDraw paints the icon from path data and the rounded
 * number, then that bitmap scaled to the view. The paint is shared between both methods, so each
 * sets its style and flags before use.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;

/**
 * Humidity ring (0-100 %) with an umbrella icon and the rounded value. The ring and knob are drawn into a bitmap
 * on refresh.
 */
public final class WeatherRingWidget extends AbstractItemView {

    /**
     * Built once from fixed path data in the constructor; onDraw scales it to the view's width.
     */
    public final Path ringPath;
    public float humidity;
    public Bitmap ringBitmap;
    public final RectF arcBounds = new RectF();
    public final Rect drawBounds = new Rect();

    public Rect textBounds;

    public WeatherRingWidget(Context context) {
        super(context);
        size = 1;
        ringPath = androidx.core.graphics.PathParser.createPathFromPathData("M8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v0.51C12.63 1.24 16 4.22 16 8c0 0 0 0.5-0.5 0.5-0.15 0-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C14.1 7.66 13.55 7.51 13 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.2 0.12-0.39 0.25-0.56 0.4l-0.02 0.02S10.64 8.5 10.5 8.5s-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C9.23 7.74 8.87 7.61 8.5 7.54v5.96H8h0.5v0.04 0.08c-0.03 0.39-0.13 0.76-0.3 1.1-0.18 0.36-0.44 0.66-0.77 0.88C7.06 15.85 6.6 16 6 16s-1.06-0.15-1.43-0.4c-0.33-0.22-0.6-0.52-0.77-0.88-0.18-0.37-0.28-0.77-0.3-1.18V13.5L4 13.5H3.5V13c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v0.5 0.05c0.02 0.25 0.09 0.5 0.2 0.73 0.1 0.19 0.23 0.36 0.42 0.5C5.32 14.9 5.6 15 6 15c0.41 0 0.69-0.1 0.88-0.23 0.2-0.13 0.33-0.3 0.42-0.5 0.12-0.23 0.19-0.5 0.2-0.76V7.54c-0.37 0.07-0.73 0.2-1.06 0.4-0.21 0.11-0.4 0.25-0.58 0.41 0 0-0.21 0.15-0.36 0.15S5.15 8.36 5.15 8.36c-0.18-0.17-0.38-0.3-0.59-0.43C4.1 7.66 3.55 7.51 3 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.21 0.12-0.4 0.26-0.58 0.42 0 0-0.21 0.15-0.36 0.15C0 8.5 0 8 0 8c0-3.78 3.38-6.76 7.5-6.99V0.5c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Z");
        startLoading();
    }

    @Override
    public void refresh() {
        final ItemWeather weather = AppPrefs.loadWeather(getContext());
        // When there is no weather or no current data, the previous humidity is kept.
        if (weather != null && weather.getCurrent() != null)
            humidity = weather.getCurrent().getHumidity();
        // The old bitmap is recycled before it is replaced; onDraw checks isRecycled so a recycled
        // one is never drawn.
        if (ringBitmap != null)
            ringBitmap.recycle();

        int width = getWidth();
        // A 200 px fallback before layout; onDraw stretches the result to the real bounds.
        if (width <= 0)
            width = 200;
        final float border = width / 10f, strokeWidth = width * 8 / 100f;
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        ringBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        final Canvas temperatureBitmapCanvas = new Canvas(ringBitmap);
        // Starts at -225 degrees, which is 135 clockwise from three o'clock, and sweeps 270 to 45,
        // leaving a quarter-circle gap at the bottom.
        temperatureBitmapCanvas.drawArc(border, border, width - border, width - border, -225, 270, false, paint);
        paint.setStyle(Paint.Style.FILL);

        // Cut a gap in the ring and draw the knob at the humidity's position
        temperatureBitmapCanvas.save();
        // The knob sits at the top before rotating, so 2.7 degrees per percent maps 0 to -135, 50
        // to 0 and 100 to 135, the two ends of the arc.
        temperatureBitmapCanvas.rotate(-135 + 2.7f * humidity, width / 2f, width / 2f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Erases a hole of radius 6.5% of the width, then fills a knob of half the stroke, 4%, so
        // for width 200 a 13 px hole holds an 8 px knob.
        temperatureBitmapCanvas.drawCircle(width / 2f, border, width * 13f / 200f, paint);
        paint.setXfermode(null);
        temperatureBitmapCanvas.drawCircle(width / 2f, border, paint.getStrokeWidth() / 2f, paint);
        temperatureBitmapCanvas.restore();

        super.refresh();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();

        final float scale = width * 2.0f / 10f;
        // The icon is scaled to 20% of the width and centered horizontally by (width - scale) / 2,
        // with a y of 68.5% of the width; for width 200 the x offset is 80 and y is 137.
        AppUtils.drawScaledPath(canvas, ringPath, paint, scale, (width - scale) / 2f, width * 68.5f / 100f, arcBounds);

        final int marginText = (int) (width * 22f / 100);
        // Set from the width at each draw, so the number follows a resize.
        if (textBounds == null)
            textBounds = new Rect();
        // Spans 22% to 78% across and 33% to 59% down; Math.round then turns a humidity of 64.5
        // into 65.
        textBounds.set(marginText, (int) (width * 33f / 100), width - marginText, (int) (width * 59f / 100));

        AppUtils.drawCenteredText(canvas, paint, "" + Math.round(humidity), textBounds);

        final int widthView = getWidth();
        final int heightView = getHeight();
        drawBounds.set(0, 0, widthView, heightView);
        if (ringBitmap != null && !ringBitmap.isRecycled()) {
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            // Drawn last, so the ring covers the icon and number wherever the bitmap is opaque.
            canvas.drawBitmap(ringBitmap, null, drawBounds, paint);
        }
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        startLoading();
    }
}
