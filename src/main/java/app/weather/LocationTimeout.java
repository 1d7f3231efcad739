/*
 * Runs when a location request takes too long: it sets timedOut, which makes
 * LocationSuccessListener ignore any later result, then reports the location as unavailable.
 */
package app.weather;

import config.LocationRequestCallback;

public final class LocationTimeout implements Runnable {

    public final WeatherLocator locator;

    public LocationTimeout(WeatherLocator locator) {
        this.locator = locator;
    }

    @Override
    public final void run() {
        locator.timedOut = true;
        LocationRequestCallback callback = locator.callback;
        if (callback != null) {
            callback.onLocationUnavailable();
        }
    }
}
