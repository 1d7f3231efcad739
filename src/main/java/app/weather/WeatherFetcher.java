package app.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;

public final class WeatherFetcher implements Runnable {

    public final Context context;
    public final double latitude;
    public final double longitude;
    public final String cityName;
    public final Handler handler;

    public WeatherFetcher(Context context, double latitude, double longitude, String city, Handler handler) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = city;
        this.handler = handler;
    }

    @Override
    public final void run() {
        double a = latitude;
        double b = longitude;

        String LoadData;
        // The host is a setting (system property "weather.host") whose default is the real one.
        String url = System.getProperty("weather.host", "https://api.openweathermap.org") + "/data/2.5/onecall?lat=" + a + "&lon=" + b + "&exclude=minutely&units=metric&appid=" + context.getSharedPreferences("preferences", 0).getString("key_weather", "");
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
            bufferedReader.close();
        } catch (Exception unused) {
        }
        LoadData = builder.length() > 0 ? builder.toString() : "";

        ItemWeather weather = null;
        if (!LoadData.isEmpty()) {
            Type type = new WeatherTypeToken().type;

            try {
                weather = (ItemWeather) new Gson().fromJson(LoadData, type);
            } catch (Exception ignored) {
            }
        }

        if (weather == null) {
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
            return;
        }
        if (cityName != null && !cityName.isEmpty()) {
            weather.setLocation(cityName);
        }
        if (handler != null) {
            Message message = new Message();
            message.what = 2;
            message.obj = weather;
            handler.sendMessage(message);
        }
    }
}
