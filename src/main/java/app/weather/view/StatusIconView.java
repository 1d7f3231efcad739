/*
 * Draws a round status badge in one of two forms fixed by the constructor's type. Type 0 shows the
 * time of the next upcoming event; any other type shows current wind speed with its unit name. The
 * constructor builds the icon path for the type and starts loading. refresh fills data, and for
 * wind also value, from the event list or stored weather. onDraw lays out a faint circle, the icon
 * and the text from those fields, with every position scaled from the view's size. value and data
 * change meaning with the type, so refresh and onDraw must branch on the same type.
 */
package app.weather.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.ItemEvent;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;
import androidx.core.graphics.PathParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public final class StatusIconView extends AbstractItemView {
    /**
     * Set once; 0 selects the event badge and any other number the wind badge.
     */
    public final int type;
    public final Path iconPath;
    public final RectF bounds;
    /**
     * For type 0 this holds the Calendar used to format event times; for the wind badge it holds
     * the unit name string set by refresh.
     */
    public Object value;
    /**
     * For type 0 this is a list whose first element is read as an ItemEvent; for the wind badge it
     * is the speed text.
     */
    public Serializable data;
    public Rect textBounds;

    public StatusIconView(Context context, int type) {
        super(context);

        this.type = type;
        size = 1;
        // Type 0 gets the calendar icon and a Calendar in value, and creates textBounds on first
        // draw. Every other type gets the wind icon and textBounds here.
        if (type == 0) {
            this.iconPath = new Path();
            this.iconPath.addPath(PathParser.createPathFromPathData("M3.25 0c-0.86 0-1.69 0.34-2.3 0.95C0.35 1.56 0 2.4 0 3.25v11.5c0 0.86 0.34 1.69 0.95 2.3C1.56 17.65 2.4 18 3.25 18h11.5c0.86 0 1.69-0.34 2.3-0.95 0.6-0.61 0.95-1.440.95-2.3V3.25c0-0.86-0.34-1.69-0.95-2.3C16.44 0.35 15.6 0 14.75 0H3.25ZM1.5 5.5h15v9.25c0 0.46-0.18 0.9-0.51 1.24-0.33 0.33-0.78 0.51-1.24 0.51H3.25c-0.46 0-0.9-0.18-1.24-0.51-0.33-0.33-0.51-0.78-0.51-1.24V5.5Zm11.75 6c-0.33 0-0.65 0.13-0.88 0.37C12.13 12.1 12 12.42 12 12.75c0 0.33 0.13 0.65 0.37 0.88 0.23 0.24 0.55 0.37 0.88 0.37 0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 11.5c-0.33 0-0.65 0.13-0.88 0.37-0.24 0.23-0.37 0.55-0.37 0.88 0 0.33 0.13 0.65 0.37 0.88C8.35 13.87 8.67 14 9 14c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 11.63 9.33 11.5 9 11.5Zm4.25-4c-0.33 0-0.65 0.13-0.88 0.37C12.13 8.1 12 8.42 12 8.75c0 0.33 0.13 0.65 0.37 0.88C12.6 9.87 12.92 10 13.25 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 7.5c-0.33 0-0.65 0.13-0.88 0.37C7.88 8.1 7.75 8.42 7.75 8.75c0 0.33 0.13 0.65 0.37 0.88C8.35 9.87 8.67 10 9 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 7.63 9.33 7.5 9 7.5Zm-4.25 0c-0.33 0-0.65 0.13-0.88 0.37C3.63 8.1 3.5 8.42 3.5 8.75c0 0.33 0.13 0.65 0.37 0.88C4.1 9.87 4.42 10 4.75 10c0.33 0 0.65-0.13 0.88-0.37C5.87 9.4 6 9.08 6 8.75 6 8.42 5.87 8.1 5.63 7.87 5.4 7.63 5.08 7.5 4.75 7.5ZM3.5 4h11.25 1.75-15 2Z"));
            this.bounds = new RectF();
            // The event time is read through this reused Calendar.
            this.value = Calendar.getInstance();
            // Each branch calls startLoading only after the final path and bounds fields are
            // assigned.
            startLoading();
        }
        else {
            this.iconPath = PathParser.createPathFromPathData("M12.5 1c-0.66 0-1.3 0.26-1.77 0.73S10 2.83 10 3.5c0 0.13-0.05 0.26-0.15 0.35C9.76 3.95 9.63 4 9.5 4 9.37 4 9.24 3.95 9.15 3.85 9.05 3.76 9 3.63 9 3.5c0-0.7 0.2-1.37 0.59-1.94 0.38-0.58 0.93-1.03 1.57-1.3 0.64-0.26 1.34-0.33 2.02-0.2 0.68 0.14 1.3 0.48 1.8 0.97 0.48 0.48 0.82 1.1 0.95 1.79 0.14 0.68 0.07 1.38-0.2 2.02-0.26 0.64-0.71 1.19-1.29 1.57C13.87 6.79 13.2 7 12.5 7h-12C0.37 7 0.24 6.95 0.15 6.85 0.05 6.76 0 6.63 0 6.5c0-0.13 0.05-0.26 0.15-0.35C0.24 6.05 0.37 6 0.5 6h12c0.66 0 1.3-0.26 1.77-0.73S15 4.17 15 3.5c0-0.66-0.26-1.3-0.73-1.77S13.17 1 12.5 1Zm-7 1C5.23 2 4.98 2.1 4.8 2.3 4.6 2.47 4.5 2.72 4.5 3c0 0.13-0.05 0.26-0.15 0.35C4.26 3.45 4.13 3.5 4 3.5c-0.13 0-0.26-0.05-0.35-0.15C3.55 3.26 3.5 3.13 3.5 3c0-0.4 0.12-0.78 0.34-1.11 0.22-0.33 0.53-0.59 0.9-0.74C5.1 1 5.5 0.96 5.88 1.04 6.28 1.12 6.63 1.3 6.91 1.59S7.38 2.22 7.46 2.6C7.54 3 7.5 3.4 7.35 3.77 7.2 4.13 6.94 4.44 6.6 4.67 6.28 4.87 5.9 5 5.5 5h-5C0.37 5 0.24 4.95 0.15 4.85 0.05 4.76 0 4.63 0 4.5c0-0.13 0.05-0.26 0.15-0.35C0.24 4.05 0.37 4 0.5 4h5c0.27 0 0.52-0.1 0.7-0.3C6.4 3.53 6.5 3.28 6.5 3c0-0.27-0.1-0.52-0.3-0.7C6.03 2.1 5.78 2 5.5 2ZM0 8.5c0-0.13 0.05-0.26 0.15-0.35C0.24 8.05 0.37 8 0.5 8h10.04c0.6 0 1.18 0.18 1.67 0.5 0.5 0.34 0.88 0.8 1.1 1.35 0.23 0.55 0.29 1.15 0.17 1.74-0.11 0.58-0.4 1.11-0.82 1.53-0.42 0.42-0.95 0.7-1.53 0.82-0.58 0.12-1.19 0.06-1.74-0.17-0.54-0.23-1.01-0.61-1.34-1.1-0.33-0.5-0.5-1.08-0.5-1.67 0-0.13 0.04-0.26 0.14-0.35 0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.36 0.15 0.09 0.09 0.14 0.22 0.14 0.35 0 0.4 0.12 0.78 0.34 1.11 0.22 0.33 0.53 0.59 0.9 0.74 0.36 0.15 0.76 0.19 1.15 0.11 0.39-0.08 0.75-0.27 1.03-0.55s0.47-0.63 0.54-1.02c0.08-0.39 0.04-0.79-0.11-1.16-0.15-0.36-0.4-0.67-0.74-0.9C11.32 9.13 10.94 9 10.55 9H0.5C0.37 9 0.24 8.95 0.15 8.85 0.05 8.76 0 8.63 0 8.5Z");
            this.bounds = new RectF();
            this.textBounds = new Rect();
            startLoading();
        }
    }

    @Override
    public final void refresh() {
        switch (type) {
            case 0:
                data = AppUtils.getUpcomingEvents(getContext());
                super.refresh();
                break;
            default:
                SharedPreferences prefs = getContext().getSharedPreferences("preferences", 0);
                // The stored unit code picks both the label put in value and the conversion
                // applied below.
                int unitType = prefs.getInt("wind_speed", 0);
                value = AppPrefs.unitName(unitType);

                ItemWeather weather = AppPrefs.loadWeather(getContext());
                if (weather != null && weather.getCurrent() != null) {
                    float speed = weather.getCurrent().getWindSpeed();

                    // 0: m/s to km/h, 1: unchanged, otherwise m/s to mph
                    switch (unitType) {
                        case 0:
                            speed *= 3.6F;
                            break;
                        case 1:
                            break;
                        default:
                            // Example: a speed of 10 becomes 36 for code 0, stays 10 for code 1
                            // and becomes about 22.37 for any other code.
                            speed *= 2.2369363F;
                    }

                    // Math.round gives a whole number, so 22.37 is shown as "22".
                    data = (Math.round(speed)) + "";
                    super.refresh();
                } else {
                    // Without current weather the text is "--".
                    data = "--";
                    super.refresh();
                }
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float h;

        RectF bounds = this.bounds;
        Path iconPath = this.iconPath;
        Paint paint = this.paint;

        switch (type) {
            case 0:
                super.onDraw(canvas);

                // The inherited paint draws the backdrop at low alpha and is set back to 255 for
                // the icon and text.
                paint.setAlpha(70);

                // The radius is two fifths of the width, so a 200 px wide view gets an 80 px
                // circle around its center.
                canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, (float) (8 * getWidth()) / 20F, paint);

                h = getWidth() * 21F / 100F;

                paint.setAlpha(255);
                // For a 200 px square, h is 42, the x offset 79 and the y offset 100 - 46.2 =
                // 53.8, which places the icon above the center.
                AppUtils.drawScaledPath(canvas, iconPath, paint, h, (getWidth() - h) / 2F, getHeight() / 2F - h * 1.1F, bounds);

                String time;
                // Only the first event in the list is shown. An empty or missing list gives
                // "None", and an all-day event gives the localized all-day string. Any other event
                // gives its start hour and minute, read through the reused Calendar.
                if (data == null || ((ArrayList) data).isEmpty()) {
                    time = "None";
                } else if (((ItemEvent) ((ArrayList) data).get(0)).getAllDay() == 1) {
                    time = getResources().getString(R.string.all_day);
                } else {
                    ((Calendar) value).setTimeInMillis(((ItemEvent) ((ArrayList) data).get(0)).getStartDate());

                    time = AppUtils.pad2(((Calendar) value).get(Calendar.HOUR_OF_DAY))
                            + ":"
                            + AppUtils.pad2(((Calendar) value).get(Calendar.MINUTE));
                }

                // Created at the first draw and set from the size at each draw, so it follows a
                // resize.
                if (textBounds == null) {
                    textBounds = new Rect();
                }
                // The text box spans the middle half of the width and runs from half to three
                // quarters of the height: (50, 100, 150, 150) for a 200 px square.
                textBounds.set(
                        (getWidth() * 25) / 100,
                        (getHeight() / 2),
                        (getWidth() * 75) / 100,
                        (getHeight() * 75) / 100
                );

                AppUtils.drawCenteredText(canvas, paint, time, textBounds);

                break;
            default:
                super.onDraw(canvas);

                paint.setAlpha(70);
                canvas.drawCircle(
                        getWidth() / 2F,
                        getHeight() / 2F,
                        (float) (8 * getWidth()) / 20F,
                        paint
                );

                paint.setAlpha(255);
                // The wind icon is 18% of the width, and its top offset is 15.7% of the width: 36
                // and 31.4 for a 200 px wide view.
                h = (getWidth() * 18) / 100F;
                AppUtils.drawScaledPath(canvas, iconPath, paint, h, (getWidth() - h) / 2F, (float) getWidth() * 15.7F / 100F, bounds);

                // textBounds is created in the constructor for every non-zero type, so this branch
                // can set it directly.
                if (value != null) {
                    // The wind text boxes take their vertical edges from the width too, so they
                    // sit as intended only when the view is square. At 200 px wide the unit label
                    // box is (52, 136, 148, 164).
                    textBounds.set((getWidth() * 26) / 100, (getWidth() * 68) / 100, getWidth() - (getWidth() * 26) / 100, (getWidth() * 82) / 100);
                    AppUtils.drawCenteredText(canvas, paint, (String) value, textBounds);
                }

                if (data != null) {
                    // The speed text takes the middle three fifths of the width, between 40% and
                    // 60% of it vertically: (40, 80, 160, 120) at 200 px.
                    textBounds.set(getWidth() / 5, (getWidth() * 40) / 100, (getWidth() * 4) / 5, (getWidth() * 60) / 100);
                    AppUtils.drawCenteredText(canvas, paint, (String) data, textBounds);
                }

                break;
        }
    }
}
