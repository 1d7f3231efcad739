package app.weather;

import config.ConfigRequest;

public final class LocationTimeout implements Runnable {

    public final WeatherLocator locator;

    public LocationTimeout(WeatherLocator locator) {
        this.locator = locator;
    }

    @Override
    public final void run() {
        locator.timedOut = true;
        ConfigRequest callback = locator.callback;
        if (callback != null) {
            callback.onLocationUnavailable();
        }
    }
}
