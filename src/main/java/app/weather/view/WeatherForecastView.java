/*
 * Draws up to five daily forecast cards side by side from stored weather. refresh reloads the
 * weather and the temperature unit setting, frees the previous icon bitmaps and loads one asset
 * image per day. onDraw lays out each card with its icon, weekday name and min-max temperature,
 * all sized from the view's height and width.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.item.weather.item.Daily;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;

import java.util.Calendar;

public final class WeatherForecastView extends AbstractItemView {
   public ItemWeather weather;
   public boolean metric;
   /**
    * One bitmap per card slot, indexed like the days. A slot stays null when that day has no
    * weather entry.
    */
   public final Bitmap[] icons;
   public final RectF iconBounds;
   public final Calendar calendar;

	public WeatherForecastView(Context context) {
		super(context);
		this.icons = new Bitmap[5];
		this.iconBounds = new RectF();
		this.calendar = Calendar.getInstance();

		paint.setTextAlign(Paint.Align.CENTER);
		startLoading();
	}

	@Override
	public final void refresh() {
		weather = AppPrefs.loadWeather(getContext());
		metric = AppPrefs.isTempValueEnabled(getContext());

		for (int i = 0; i < icons.length; i++) {
			// Old bitmaps are recycled and cleared before loading, so no slot keeps a previous
			// day's image.
			if (icons[i] == null || icons[i].isRecycled()) continue;

			icons[i].recycle();
			icons[i] = null;
		}

		if (weather != null && weather.getDaily() != null && !weather.getDaily().isEmpty()) {
			for (int i = 0; i < weather.getDaily().size() && i < 5; i++) {
				if (weather.getDaily().get(i).getWeather() == null || weather.getDaily().get(i).getWeather().isEmpty())
					continue;

				// Only the first weather entry of each day picks the image, read from assets as
				// weather/<icon>.png.
				icons[i] = AppUtils.loadAssetBitmap(getContext(), "weather/" + weather.getDaily().get(i).getWeather().get(0).getIcon() + ".png");
			}
		}

		super.refresh();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (weather == null || weather.getDaily() == null || weather.getDaily().isEmpty()) return;

		final float p = getHeight() * 10F / 128F;
		// Five cards share the width with six equal gaps of p. At 560x128, p is 10, each card is
		// 100 wide, and card 2 starts at x = 230.
		final float w = (getWidth() - p * 6) / 5F;
		final float h = getHeight() * 110F / 128F;
		final float r = getHeight() * 10F / 128F;
		// The icon square is 80% of the card width and is centered in the card, which gives 80 px
		// at the example size.
		final float s = 8F * w / 10F;

		for (int i = 0; i < 5 && i < weather.getDaily().size(); i++) {
			final Daily day = weather.getDaily().get(i);

			final float x = i * w + p * (i + 1);

			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(51);

			canvas.drawRoundRect(x, (getHeight() - h) / 2F, x + w, (getHeight() + h) / 2F, r, r, paint);

			paint.setAlpha(255);
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);

			if (icons[i] != null && !icons[i].isRecycled()) {
				iconBounds.set(x + (w - s) / 2F, (getHeight() - s) / 2F, x + (w - s) / 2F + s, (getHeight() + s) / 2F);
				canvas.drawBitmap(icons[i], null, iconBounds, paint);
			}

			// The daily time is in seconds; the long cast keeps the multiplication by 1000 from
			// overflowing int.
			calendar.setTimeInMillis(((long) day.getTime()) * 1000);

			final String text = AppUtils.getShortDayName(getContext(), calendar.get(Calendar.DAY_OF_WEEK));

			paint.setTextSize(getHeight() * 11.5F / 100F);
			canvas.drawText(text, x + w / 2F, getHeight() * 8.5F / 10F, paint);

			// A day with no temperature still gets its card, icon and weekday name.
			if (day.getTemp() == null) continue;

			String temp = AppUtils.formatTemperature(day.getTemp().getMin(), metric);
			temp += "-" + AppUtils.formatTemperature(day.getTemp().getMax(), metric);

			paint.setTextSize(getHeight() * 9.3F / 100F);
			canvas.drawText(temp, x + w / 2F, getHeight() * 2.1F / 10F, paint);
		}
	}
}
