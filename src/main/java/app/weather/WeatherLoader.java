/*
 * Refreshes the weather in a fixed order. load() checks location permission and either shows a
 * confirmation dialog or shows the progress dialog and calls requestLocation(). requestLocation()
 * starts a 15-second timeout on the locator's handler and asks the fused location provider for one
 * high-accuracy fix. fetchWeather() runs WeatherFetcher on a new thread with the stored weather's
 * latitude, longitude and location name, and its result returns through the main-thread handler.
 * The ItemWeather read from AppPrefs at construction is the state these steps read.
 */
package app.weather;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.badge.AppPrefs;
import app.callback.EditThemeResult;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialog;
import config.LocationRequestCallback;

/**
 * Loads the weather for the device location. The stored weather is the first value of weather, and
 * result is the editor callback that shows it.
 */
public final class WeatherLoader {
    public boolean showErrors;
    public Context context;
    public ProgressDialog progressDialog;
    public ItemWeather weather;
    public EditThemeResult result;
    // Takes the fetch result of both requestLocation() and fetchWeather() on the main thread.
    private final Handler handler = new Handler(Looper.getMainLooper(), new WeatherMessageHandler(this, 1));

    public WeatherLoader(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
        this.weather = AppPrefs.loadWeather(context);
    }

    /**
     * Without location permission a dialog offers the permission request, which runs this again
     * once granted.
     */
    public final void load(boolean showErrors, EditThemeResult result) {
        // Both values are stored before the permission check, so they are set even when the dialog
        // path returns early.
        this.showErrors = showErrors;
        this.result = result;
        if (!hasLocationPermission()) {
            new ConfirmDialog(context, R.string.weather, R.string.location_permission, R.string.allow, new PermissionRequester(this)).show();
            return;
        }
        progressDialog.show();
        requestLocation();
    }

    public final boolean hasLocationPermission() {
        // Either fine or coarse location permission is enough.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    // Asks for the current location; LocationSuccessListener starts the fetch, the locator's
    // timeout gives up after 15 s.
    public final void requestLocation() {
        WeatherLocator locator = new WeatherLocator(context);
        locator.callback = new LocationRequestCallback(this, handler);
        // The timeout is posted before the location request is made, so the 15000 ms countdown
        // covers the whole request.
        locator.handler.postDelayed(locator.timeoutTask, 15000);
        LocationSuccessListener listener = new LocationSuccessListener(locator);
        // 100 is Priority.PRIORITY_HIGH_ACCURACY.
        LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(100, new NeverCancelToken())
                .addOnSuccessListener(listener).addOnFailureListener(listener);
    }

    public final void fetchWeather() {
        // weather must not be null here, or the getters throw. The fetch runs off the main thread,
        // and only handler carries its result back.
        new Thread(new WeatherFetcher(context, weather.getLatitude(), weather.getLongitude(), weather.getLocation(), handler)).start();
    }
}
