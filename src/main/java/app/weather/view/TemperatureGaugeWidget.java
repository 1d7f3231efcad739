/*
 * Draws a temperature gauge: an open arc with a knob placed by the current temperature between
 * today's low and high, plus the three numbers. refresh reads stored weather, converts the values
 * and renders everything into gaugeBitmap. onDraw only scales that bitmap to the view. The paint
 * is shared by both, so each sets its flags and style before use.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.zenritec.ios.lockscreen.item.weather.item.Daily;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;

public final class TemperatureGaugeWidget extends AbstractItemView {

    public int currentTemp;
    public int minTemp;
    public int maxTemp;
    public final Rect textRect = new Rect();

    public Bitmap gaugeBitmap;
    public final Rect drawRect = new Rect();

    public TemperatureGaugeWidget(final Context context) {
        super(context);
        size = 1;
        startLoading();
    }

    @Override
    public void refresh() {
        final ItemWeather weather = AppPrefs.loadWeather(getContext());
        // Without weather, the previous values and bitmap stay.
        if (weather == null) {
            super.refresh();
            return;
        }
        final boolean celsius = AppPrefs.isTempValueEnabled(getContext());

        if (weather.getCurrent() != null) {
            final float currentFloat = weather.getCurrent().getTemp();
            // When the Celsius preference is off, values become Fahrenheit before rounding: 20.4
            // gives 68.72 and shows 69.
            currentTemp = Math.round(celsius ? currentFloat : ((currentFloat * 1.8f) + 32));
        }

        if (weather.getDaily() != null && !weather.getDaily().isEmpty()) {
            final Daily item = (Daily) weather.getDaily().get(0);
            minTemp = Math.round(celsius ? item.getTemp().getMin() : ((item.getTemp().getMin() * 1.8f) + 32));
            maxTemp = Math.round(celsius ? item.getTemp().getMax() : ((item.getTemp().getMax() * 1.8f) + 32));
        }

        if (gaugeBitmap != null)
            gaugeBitmap.recycle();

        int width = getWidth();
        // Before layout the width is 0, so a 200 px bitmap is used and onDraw scales it to the
        // real size.
        if (width <= 0)
            width = 200;
        final int marginText = width * 22 / 100;
        final float border = width / 10f, strokeWidth = width * 8 / 100f;
        gaugeBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        final Canvas temperatureBitmapCanvas = new Canvas(gaugeBitmap);
        final Paint paint = this.paint;
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Canvas angles run clockwise from three o'clock, so the arc spans -215 to 35 degrees and
        // leaves its gap at the bottom.
        temperatureBitmapCanvas.drawArc(border, border, width - border, width - border, -215, 250, false, paint);

        paint.setStyle(Paint.Style.FILL);
        temperatureBitmapCanvas.save();
        // Position of the current temperature between min and max, clamped to the 250 degree arc
        float rotateBack = 250f;
        // With min 10, max 20 and current 15 this is 125, and the knob sits at the top. When all
        // three are equal, 0/0 gives NaN, which passes neither check and leaves the knob at the end.
        final float rotateFront = 250f * (currentTemp - minTemp) / (maxTemp - minTemp);
        // A value above 250, such as current 25 with min 10 and max 20 giving 375, keeps the
        // initial 250 and puts the knob at the arc's end.
        if (rotateFront < 0)
            rotateBack = 0;
        else if (rotateFront <= 250f)
            rotateBack = rotateFront;
        // The knob is drawn at the top center, so subtracting 125 maps 0..250 onto -125..125
        // degrees around the center.
        temperatureBitmapCanvas.rotate(rotateBack - 125, width / 2f, width / 2f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT erases a circle of radius 6.5% of the width from the arc, then a knob of half
        // the stroke, 4%, is filled inside it, leaving a thin gap; for width 200 these are 13 and
        // 8.
        temperatureBitmapCanvas.drawCircle(width / 2f, border, width * 13f / 200f, paint);
        paint.setXfermode(null);
        temperatureBitmapCanvas.drawCircle(width / 2f, border, paint.getStrokeWidth() / 2f, paint);
        temperatureBitmapCanvas.restore();
        final Rect tempRect = this.textRect;
        // The numbers are baked into the bitmap, so they change only when refresh runs again.
        tempRect.set(marginText, (int) (width * 36.4f / 100f), width - marginText, (int) (width * 62.2f / 100f));
        AppUtils.drawCenteredText(temperatureBitmapCanvas, paint, "" + currentTemp, tempRect);
        final float spacing = width * 24.8f / 100f;
        tempRect.set((int) spacing, (int) (width * 73f / 100f), (int) (width * 48f / 100f), (int) (width * 86.4f / 100f));
        AppUtils.drawCenteredText(temperatureBitmapCanvas, paint, "" + minTemp, tempRect);
        tempRect.set(width * 52 / 100, (int) (width * 73f / 100f), (int) (width - spacing), (int) (width * 86.4f / 100f));
        AppUtils.drawCenteredText(temperatureBitmapCanvas, paint, "" + maxTemp, tempRect);

        super.refresh();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (gaugeBitmap != null && !gaugeBitmap.isRecycled()) {
            final int width = getWidth();
            final int height = getHeight();
            final Rect pictureRect = this.drawRect;
            pictureRect.set(0, 0, width, height);
            final Paint paint = this.paint;
            // setFlags replaces all of the paint's flags, dropping anti-aliasing until refresh
            // sets it again.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(gaugeBitmap, null, pictureRect, paint);
        }
    }

    @Override
    public void setColor(final int color) {
        super.setColor(color);
        // The bitmap holds the paint color from its last refresh, so a new color shows only after
        // it is redrawn.
        startLoading();
    }
}
