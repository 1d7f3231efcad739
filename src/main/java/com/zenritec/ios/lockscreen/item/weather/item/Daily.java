/*
 * Gson reads one day of the forecast from the response. The getters return the public fields
 * unchanged.
 */
package com.zenritec.ios.lockscreen.item.weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the "daily" list of the One Call response. Times are Unix seconds.
 */
public class Daily {
    /**
     * Gson matches the annotation key, so the JSON key "dt" fills the field named time.
     */
    @SerializedName("dt")
    public long time;
    @SerializedName("sunrise")
    public long sunrise;
    @SerializedName("sunset")
    public long sunset;
    @SerializedName("moonrise")
    public long moonrise;
    @SerializedName("moonset")
    public long moonset;
    /**
     * The value is stored as delivered. Its range is fixed by the response, not by this class.
     */
    @SerializedName("moon_phase")
    public float moonPhase;
    /**
     * This is null when the entry has no "temp" block.
     */
    @SerializedName("temp")
    public Temp temp;
    @SerializedName("weather")
    public ArrayList<Weather> weather;

    public long getTime() {
        return time;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public long getMoonrise() {
        return moonrise;
    }

    public long getMoonset() {
        return moonset;
    }

    public float getMoonPhase() {
        return moonPhase;
    }

    public Temp getTemp() {
        return temp;
    }

    public ArrayList<Weather> getWeather() {
        return weather;
    }
}
