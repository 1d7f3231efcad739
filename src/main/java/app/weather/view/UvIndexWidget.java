/*
 * refresh() copies the current UV index from the saved weather and marks the widget loaded.
 * onDraw() draws a faint full track, then a solid arc proportional to the index, then the rounded
 * number and, once loaded, its level text. All sizes are fractions of the width.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;

/**
 * Widget 3 "UV index": the current UV index on a 0-11 arc, with its level (low to extremely high)
 * under the number.
 */
public final class UvIndexWidget extends AbstractItemView {

    public float uvi;
    public boolean loaded;
    public final Rect valueBounds = new Rect();
    public final Rect levelBounds = new Rect();

    public UvIndexWidget(Context context) {
        super(context);
        size = 1;
        startLoading();
    }

    @Override
    public void refresh() {
        final ItemWeather weather = AppPrefs.loadWeather(getContext());
        if (weather != null && weather.getCurrent() != null) {
            uvi = weather.getCurrent().getUvi();
            loaded = true;
        }
        super.refresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final float border = width / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width * 8 / 100f);
        // A low alpha draws the full track faintly beneath the value arc.
        paint.setAlpha(80);
        // Starting at -225 degrees and sweeping 270 leaves a 90-degree gap at the bottom.
        canvas.drawArc(border, border, width - border, width - border, -225, 270, false, paint);
        // Full alpha is restored for the value arc and the text drawn after it.
        paint.setAlpha(255);
        // 11 and above fill the whole 270 degree arc.
        canvas.drawArc(border, border, width - border, width - border, -225, 270 * Math.min(uvi, 11f) / 11f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        valueBounds.set(width * 25 / 100, width * 30 / 100, width * 75 / 100, width * 58 / 100);
        // For example, a UV index of 5.5 sweeps 135 degrees and shows 6. Before any load, uvi is
        // 0, so the arc is empty and "--" is shown.
        AppUtils.drawCenteredText(canvas, paint, loaded ? "" + Math.round(uvi) : "--", valueBounds);
        // With no loaded weather there is no level to name, so drawing stops after the
        // placeholder.
        if (!loaded)
            return;
        final int level = AppUtils.uvLevelRes(uvi);
        levelBounds.set(width * 22 / 100, width * 66 / 100, width * 78 / 100, width * 80 / 100);
        AppUtils.drawCenteredText(canvas, paint, getContext().getString(level), levelBounds);
    }
}
