/*
 * Shared state for one location request: the timeout runnable, the timedOut flag it sets, the
 * handler used to post and cancel it, and the callback that LocationSuccessListener and
 * LocationTimeout report to.
 */
package app.weather;

import android.content.Context;
import android.os.Handler;

import app.widget.MainHandler;

import config.LocationRequestCallback;

public final class WeatherLocator {

    public final LocationTimeout timeoutTask = new LocationTimeout(this);

    public boolean timedOut;
    public final Handler handler;
    public LocationRequestCallback callback;

    public WeatherLocator(Context context) {
        handler = new Handler(new MainHandler(10, this));
    }

    // A coordinate printed as exactly zero is treated as missing
    public static boolean isZeroCoordinate(double value) {
        return "0.0".equals("" + value) || "0".equals("" + value);
    }
}
