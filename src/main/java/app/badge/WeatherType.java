/*
 * Supplies the ItemWeather type that AppPrefs.loadWeather hands to Gson.
 */
package app.badge;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import app.reflect.TypeCapture;

class WeatherType extends TypeCapture<ItemWeather> {
    public WeatherType() {
    }
}
