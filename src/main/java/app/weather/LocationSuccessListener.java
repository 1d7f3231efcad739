/*
 * Handles the result of a location request made through WeatherLocator. A success or failure that
 * arrives after LocationTimeout has run is ignored. Otherwise the timeout is cancelled and either
 * onLocationUnavailable is called or, for a usable fix, the coordinates are stored on the host's
 * weather item. A WeatherFetcher thread then downloads weather for those coordinates and reports
 * to the callback's handler.
 */
package app.weather;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import config.LocationRequestCallback;

public final class LocationSuccessListener implements OnSuccessListener, OnFailureListener {

    public final WeatherLocator locator;

    public LocationSuccessListener(WeatherLocator locator) {
        this.locator = locator;
    }

    @Override
    public final void onSuccess(Object result) {
        Location location = (Location) result;
        if (locator.timedOut) {
            return;
        }
        // Cancelling the pending timeout keeps it from reporting unavailability after this result
        // has been handled.
        locator.handler.removeCallbacks(locator.timeoutTask);
        if (location == null) {
            LocationRequestCallback callback = locator.callback;
            if (callback != null) callback.onLocationUnavailable();
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // A fix at exactly 0, 0 is treated as no fix, while a single zero coordinate is accepted.
        if (WeatherLocator.isZeroCoordinate(lat) && WeatherLocator.isZeroCoordinate(lng)) {
            LocationRequestCallback callback = locator.callback;
            if (callback != null) callback.onLocationUnavailable();
            return;
        }

        double[] coords = {lat, lng};

        LocationRequestCallback cb = locator.callback;
        if (cb == null) return;

        Context ctx = cb.host.context;
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            // No weather is fetched for an activity that is being destroyed, finishing or
            // recreated.
            if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations())
                return;
        }
        WeatherLoader parent = cb.host;
        if (parent.weather == null)
            parent.weather = new ItemWeather();

        cb.host.weather.setLatitude(coords[0]);
        cb.host.weather.setLongitude(coords[1]);

        Handler handler = cb.handler;
        // A null city makes WeatherFetcher look up the place name with the geocoder, and the
        // network work runs on a new thread.
        WeatherFetcher fetchTask = new WeatherFetcher(ctx, coords[0], coords[1], null, handler);
        new Thread(fetchTask).start();
    }

    @Override
    public final void onFailure(Exception e) {
        // After the timeout has reported, a late failure is ignored like a late success.
        if (locator.timedOut) {
            return;
        }
        locator.handler.removeCallbacks(locator.timeoutTask);
        LocationRequestCallback callback = locator.callback;
        if (callback != null) {
            callback.onLocationUnavailable();
        }
    }
}
