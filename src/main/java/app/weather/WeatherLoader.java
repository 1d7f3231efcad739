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
 * Loads the weather for the device location: a = show errors, b = context, c = progress dialog,
 * d = the weather (stored one first), e = the editor callback that shows the result.
 */
public final class WeatherLoader {
    public boolean a;
    public Context b;
    public ProgressDialog c;
    public ItemWeather d;
    public EditThemeResult e;
    // Takes the fetch result of both d() and h() on the main thread.
    private final Handler handler = new Handler(Looper.getMainLooper(), new WeatherMessageHandler(this, 1));

    public WeatherLoader(Context context) {
        this.b = context;
        this.c = new ProgressDialog(context);
        this.d = AppPrefs.loadWeather(context);
    }

    /**
     * Without location permission a dialog offers the permission request, which runs this again
     * once granted.
     */
    public final void a(boolean showErrors, EditThemeResult result) {
        this.a = showErrors;
        this.e = result;
        if (!b()) {
            new ConfirmDialog(b, R.string.weather, R.string.location_permission, R.string.allow, new PermissionRequester(this)).show();
            return;
        }
        c.show();
        d();
    }

    public final boolean b() {
        return ContextCompat.checkSelfPermission(b, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(b, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    // Asks for the current location; LocationSuccessListener starts the fetch, the locator's
    // timeout gives up after 15 s.
    public final void d() {
        WeatherLocator locator = new WeatherLocator(b);
        locator.callback = new LocationRequestCallback(this, handler);
        locator.handler.postDelayed(locator.timeoutTask, 15000);
        LocationSuccessListener listener = new LocationSuccessListener(locator);
        // 100 is Priority.PRIORITY_HIGH_ACCURACY.
        LocationServices.getFusedLocationProviderClient(b).getCurrentLocation(100, new NeverCancelToken())
                .addOnSuccessListener(listener).addOnFailureListener(listener);
    }

    public final void h() {
        new Thread(new WeatherFetcher(b, d.getLatitude(), d.getLongitude(), d.getLocation(), handler)).start();
    }
}
