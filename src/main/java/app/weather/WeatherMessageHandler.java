/*
 * Handler callback for weather messages. Mode 0 starts host.fetchWeather(). Any other mode handles
 * a WeatherFetcher result: it closes the progress dialog and then either stores the new
 * ItemWeather or reports the failure. Both modes do nothing when the host context is an activity
 * that is being destroyed, finishing or recreated.
 */
package app.weather;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.callback.EditThemeResult;
import app.dialog.ConfirmDialog;

public final class WeatherMessageHandler implements Handler.Callback {

    public final WeatherLoader host;
    public final int mode;

    public WeatherMessageHandler(WeatherLoader host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (mode) {

            case 0:
                Context context = host.context;
                if (context instanceof Activity) {
                    Activity a = (Activity) context;
                    if (a.isDestroyed() || a.isFinishing() || a.isChangingConfigurations()) return true;
                }
                host.fetchWeather();
                return true;
            default:
                Context ctx = host.context;
                if (ctx instanceof Activity) {
                    Activity a = (Activity) ctx;
                    if (a.isDestroyed() || a.isFinishing() || a.isChangingConfigurations()) return true;
                }
                // The dialog is closed for every result, success or failure.
                if (host.progressDialog.isShowing()) host.progressDialog.cancel();
                // Message 2 carries a new ItemWeather in obj. Any other message, such as 5 from
                // WeatherFetcher, shows an error dialog only when showErrors is set; otherwise it
                // passes the weather already held, which may be null, to the result.
                if (message.what == 2) {
                    host.weather = (ItemWeather) message.obj;
                    // Before the result is notified, both the fetch time and the item serialized
                    // with Gson are saved in preferences.
                    ctx.getSharedPreferences("preferences", 0).edit().putLong("time_load_weathers", System.currentTimeMillis()).apply();
                    ctx.getSharedPreferences("preferences", 0).edit().putString("item_weather", new Gson().toJson(host.weather)).apply();
                    EditThemeResult myThemeState = host.result;
                    if (myThemeState != null)
                        myThemeState.updateWeather(host.weather);
                } else if (host.showErrors)
                    new ConfirmDialog(ctx, ctx.getString(R.string.error), ctx.getString(R.string.error_server), null).show();
                else {
                    EditThemeResult myThemeState = host.result;
                    if (myThemeState != null)
                        myThemeState.updateWeather(host.weather);

                }
                return false;
        }
    }
}
