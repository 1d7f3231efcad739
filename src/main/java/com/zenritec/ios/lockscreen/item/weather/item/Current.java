/*
 * Holds the current conditions that Gson reads from the response. Fields are public and the
 * getters return them unchanged.
 */
package com.zenritec.ios.lockscreen.item.weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "current" block of the One Call response.
 */
public class Current {
    @SerializedName("temp")
    public float temp;
    @SerializedName("humidity")
    public float humidity;
    @SerializedName("uvi")
    public float uvi;
    @SerializedName("wind_speed")
    public float windSpeed;
    /**
     * This is null when the response has no "weather" key, so callers must check before reading
     * the first entry.
     */
    @SerializedName("weather")
    public ArrayList<Weather> weather;

    public float getTemp() {
        return temp;
    }

    public float getHumidity() {
        return humidity;
    }

    public float getUvi() {
        return uvi;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public ArrayList<Weather> getWeather() {
        return weather;
    }
}
