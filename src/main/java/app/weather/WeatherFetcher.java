/*
 * Runnable that downloads weather for one coordinate pair on a background thread and posts the
 * result to a Handler. It builds the request with metric units and the key stored under
 * key_weather, reads the whole response into one string, and parses it with Gson into an
 * ItemWeather. A missing or unparseable answer sends message 5. Otherwise the item gets a place
 * name, from cityName or the geocoder, and is sent as message 2 with the item in obj.
 */
package app.weather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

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
        String LoadData;
        // The host is a setting (system property "weather.host") whose default is the real one.
        String url = System.getProperty("weather.host", "https://api.openweathermap.org") + "/data/2.5/onecall?lat=" + latitude + "&lon=" + longitude + "&exclude=minutely&units=metric&appid=" + context.getSharedPreferences("preferences", 0).getString("key_weather", "");
        StringBuilder builder = new StringBuilder();
        // Any failure while connecting or reading is swallowed, so text read before the error
        // stays in builder and is still parsed below.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Line breaks are dropped, which JSON does not need between tokens.
                builder.append(readLine);
            }
        } catch (Exception unused) {
        }
        LoadData = builder.length() > 0 ? builder.toString() : "";

        ItemWeather weather = null;
        if (!LoadData.isEmpty()) {
            // The captured type tells Gson that the target is ItemWeather.
            Type type = new WeatherTypeToken().type;

            try {
                weather = (ItemWeather) new Gson().fromJson(LoadData, type);
            } catch (Exception ignored) {
            }
        }

        // A failed download and a parse error both end here, and a null handler means the outcome
        // is never reported.
        if (weather == null) {
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
            return;
        }
        String city = cityName;
        // The one-call answer names no place, so a new location's name comes from the geocoder.
        if (city == null) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) city = found.get(0).getLocality();
            } catch (Exception ignored) {
            }
        }
        // An empty or missing name leaves the item's location unchanged.
        if (city != null && !city.isEmpty()) {
            weather.setLocation(city);
        }
        if (handler != null) {
            Message message = new Message();
            message.what = 2;
            message.obj = weather;
            handler.sendMessage(message);
        }
    }
}
