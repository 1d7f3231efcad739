/*
 * refresh() reloads the saved weather, formats the current temperature, swaps the condition bitmap
 * and then calls the base refresh. onDraw() places the icon and the text as fractions of the
 * view's width, so the tile scales with its size. When no current weather is stored, the "--"
 * placeholder and any earlier icon stay as they are.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.item.weather.item.Weather;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;

/**
 * Widget 2 "Current Weather": the icon of the current condition (assets weather/<icon>.png) over
 * the current temperature.
 */
public final class CurrentWeatherWidget extends AbstractItemView {

    public String temperature = "--";
    public Bitmap icon;
    public final RectF iconBounds = new RectF();
    public final Rect textBounds = new Rect();

    public CurrentWeatherWidget(Context context) {
        super(context);
        size = 1;
        startLoading();
    }

    @Override
    public void refresh() {
        final ItemWeather weather = AppPrefs.loadWeather(getContext());
        if (weather != null && weather.getCurrent() != null) {
            temperature = AppUtils.formatTemperature(weather.getCurrent().getTemp(), AppPrefs.isTempValueEnabled(getContext()));
            // The old bitmap is recycled and cleared before the new one loads. A condition with no
            // weather entries therefore ends with no icon rather than a stale one.
            if (icon != null)
                icon.recycle();
            icon = null;
            // Only the first entry of the weather list picks the icon.
            if (weather.getCurrent().getWeather() != null && !weather.getCurrent().getWeather().isEmpty())
                icon = AppUtils.loadAssetBitmap(getContext(), "weather/" + ((Weather) weather.getCurrent().getWeather().get(0)).getIcon() + ".png");
        }
        super.refresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        // The icon takes the middle half of the upper part, the temperature the lower third.
        final float s = width / 2f;
        // A missing or recycled bitmap is skipped, but the temperature is still drawn.
        if (icon != null && !icon.isRecycled()) {
            // For a width of 200, s is 100, and the icon fills 50,24 to 150,124.
            iconBounds.set((width - s) / 2f, width * 12f / 100f, (width + s) / 2f, width * 12f / 100f + s);
            paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(icon, null, iconBounds, paint);
        }
        // Integer arithmetic. For a width of 200, the text box is 40,132 to 160,176.
        textBounds.set(width / 5, width * 66 / 100, width * 4 / 5, width * 88 / 100);
        AppUtils.drawCenteredText(canvas, paint, temperature, textBounds);
    }
}
