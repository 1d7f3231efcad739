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
        int i = mode;
        WeatherLoader host = this.host;
        switch (i) {

            case 0:
                Context context = host.b;
                if (context instanceof Activity) {
                    Activity a = (Activity) context;
                    if (a.isDestroyed() || a.isFinishing() || a.isChangingConfigurations()) return true;
                }
                host.h();
                return true;
            default:
                Context ctx = host.b;
                if (ctx instanceof Activity) {
                    Activity a = (Activity) ctx;
                    if (a.isDestroyed() || a.isFinishing() || a.isChangingConfigurations()) return true;
                }
                if (host.c.isShowing()) host.c.cancel();
                if (message.what == 2) {
                    host.d = (ItemWeather) message.obj;
                    ctx.getSharedPreferences("preferences", 0).edit().putLong("time_load_weathers", System.currentTimeMillis()).apply();
                    ctx.getSharedPreferences("preferences", 0).edit().putString("item_weather", new Gson().toJson(host.d)).apply();
                    EditThemeResult myThemeState = host.e;
                    if (myThemeState != null)
                        myThemeState.updateWeather(host.d);
                } else if (host.a)
                    new ConfirmDialog(ctx, ctx.getString(R.string.error), ctx.getString(R.string.error_server), null).show();
                else {
                    EditThemeResult myThemeState = host.e;
                    if (myThemeState != null)
                        myThemeState.updateWeather(host.d);

                }
                return false;
        }
    }
}
