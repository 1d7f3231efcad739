/*
 * Holds one weather condition's code and icon name for Gson. A missing key leaves 0 or null.
 */
package com.zenritec.ios.lockscreen.item.weather.item;

import com.google.gson.annotations.SerializedName;

/**
 * One condition of a "weather" list: the condition code and its icon name ("01d", "10n", ...).
 */
public class Weather {
    @SerializedName("id")
    public int id;
    @SerializedName("icon")
    public String icon;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }
}
