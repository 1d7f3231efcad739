/*
 * Holds one hourly entry's UV index, read by Gson from "uvi".
 */
package com.zenritec.ios.lockscreen.item.weather.item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "hourly" list of the One Call response.
 */
public class Hourly {
    @SerializedName("uvi")
    public float uvi;

    public float getUvi() {
        return uvi;
    }
}
