/*
 * Holds the daily low and high that Gson reads from the "temp" block.
 */
package com.zenritec.ios.lockscreen.item.weather.item;

import com.google.gson.annotations.SerializedName;

/**
 * The "temp" block of a daily entry.
 */
public class Temp {
    @SerializedName("min")
    public float min;
    @SerializedName("max")
    public float max;

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
