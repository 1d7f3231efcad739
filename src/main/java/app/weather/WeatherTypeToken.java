/*
 * Captures the ItemWeather type so that Gson can parse weather JSON into it.
 */
package app.weather;

import app.reflect.TypeCapture;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

class WeatherTypeToken extends TypeCapture<ItemWeather> {
    public WeatherTypeToken() {
    }
}
