/*
 * Holds the weather loader and the result handler for one location attempt. When no location is
 * found, onLocationUnavailable reads the loader's context, progress dialog, error flag, result
 * listener and stored weather.
 */
package config;

import android.app.Activity;
import android.os.Handler;

import com.zenritec.ios.lockscreen.R;

import app.dialog.ConfirmDialog;
import app.weather.ModeTarget;
import app.weather.WeatherLoader;

/**
 * One location request of a WeatherLoader: the loader and the handler that receives the fetch
 * result.
 */
public final class LocationRequestCallback {
    public final WeatherLoader host;
    public final Handler handler;

    public LocationRequestCallback(WeatherLoader host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    /**
     * No location (none known, (0,0), failure or timeout): with errors shown, a dialog offers to
     * locate again; otherwise the editor keeps the stored weather.
     */
    public final void onLocationUnavailable() {
        if (host.context instanceof Activity) {
            Activity activity = (Activity) host.context;
            // A dialog cannot be shown over an activity that is finishing or destroyed, so the
            // callback stops here and leaves the progress dialog as it is.
            if (activity.isDestroyed() || activity.isFinishing()) return;
        }
        if (host.progressDialog.isShowing()) host.progressDialog.cancel();
        if (host.showErrors) {
            new ConfirmDialog(host.context, R.string.error, R.string.location_unavailable, R.string.try_again, new ModeTarget(1, this)).show();
        } else if (host.result != null) {
            // This path does nothing when the loader has no result listener.
            host.result.updateWeather(host.weather);
        }
    }
}
