/*
 * Maps a theme widget's numeric type to the view that draws it, to its width in row units, and to
 * whether a given style needs premium. All three switch on the same type codes, so a new type must
 * be added to each.
 */
package utils;

import android.content.Context;

import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import app.weather.view.AbstractItemView;
import app.weather.view.BlinkAnimationView;
import app.weather.view.CalendarWidget;
import app.weather.view.CurrentWeatherWidget;
import app.weather.view.ModeWidgetView;
import app.weather.view.NameWidget;
import app.weather.view.SpinnerView;
import app.weather.view.StatusIconView;
import app.weather.view.TemperatureGaugeWidget;
import app.weather.view.UvIndexWidget;
import app.weather.view.WeatherForecastView;
import app.weather.view.WeatherRingWidget;

/**
 * The widget types of a theme: 0 Battery, 1 Event, 2 Current Weather, 3 UV index, 4 Temp Range,
 * 5 Sun Events, 6 Wind, 7 Event Big, 8 Humidity, 9 Alarm, 10 Anim Circle, 11 Anim Blink,
 * 12 Anim Blink Big, 13 Temp Daily, 14 Name.
 */
public final class Checks {

    /**
     * Builds the view of a widget type, or null for an unknown type.
     */
    public static AbstractItemView createWidgetView(Context context, ItemWidget widget) {
        // Several types share a view class and differ only in its second argument: 0, 5 and 9 use
        // ModeWidgetView, and 1 and 6 use StatusIconView. Types 11 and 12 build the same
        // BlinkAnimationView.
        switch (widget.type) {
            case 0:
                return new ModeWidgetView(context, 2);
            case 1:
                return new StatusIconView(context, 0);
            case 2:
                return new CurrentWeatherWidget(context);
            case 3:
                return new UvIndexWidget(context);
            case 4:
                return new TemperatureGaugeWidget(context);
            case 5:
                return new ModeWidgetView(context, 1);
            case 6:
                return new StatusIconView(context, 1);
            case 7:
                return new CalendarWidget(context);
            case 8:
                return new WeatherRingWidget(context);
            case 9:
                return new ModeWidgetView(context, 0);
            case 10:
                return new SpinnerView(context);
            case 11:
            case 12:
                return new BlinkAnimationView(context);
            case 13:
                return new WeatherForecastView(context);
            case 14:
                return new NameWidget(context);
            default:
                // Any type outside 0 to 14 ends here, so callers must handle a null view.
                return null;
        }
    }

    /**
     * Width units of a widget type (a row holds 4): Event Big, Anim Blink Big, Temp Daily and Name
     * take 2, the others 1.
     */
    public static int getWidgetSize(int type) {
        // For example, type 7 gives 2 and type 8 gives 1; every code not named here, unknown ones
        // included, counts as 1.
        return type == 7 || type == 12 || type == 13 || type == 14 ? 2 : 1;
    }

    /**
     * The first style of each animation widget is free; its other styles need premium.
     */
    public static boolean isPremium(int type, int style) {
        // Reads as (10 or 11) ? style != 0 : (12 and style != 1000). Traced: type 10 style 0 is
        // free, type 11 style 3 is premium, type 12 style 1000 is free while its style 0 is
        // premium, and every other type is free.
        return (type == 10 || type == 11) ? style != 0 : type == 12 && style != 1000;
    }
}
