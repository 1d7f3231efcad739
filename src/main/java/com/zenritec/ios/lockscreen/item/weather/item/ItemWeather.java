/*
 * Gson reads the whole cached response into this object: coordinates, offset, current block,
 * hourly and daily lists. Because location is annotated too, the place name set by the app is
 * written with the rest when the object is cached and comes back when it is read.
 */
package com.zenritec.ios.lockscreen.item.weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The One Call weather response (cached as JSON in pref "item_weather"), plus the place name the
 * app adds.
 */
public class ItemWeather {
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lon")
    public double longitude;
    /**
     * The offset is an int taken as delivered and is not used by this class itself.
     */
    @SerializedName("timezone_offset")
    public int timezoneOffset;
    @SerializedName("current")
    public Current current;
    @SerializedName("hourly")
    public ArrayList<Hourly> hourly;
    @SerializedName("daily")
    public ArrayList<Daily> daily;
    /**
     * Gson leaves this null for a response that has no such key, so it is null until setLocation
     * runs.
     */
    @SerializedName("location")
    public String location;

    public double getLatitude() {
        return latitude;
    }

    /**
     * The setters for the coordinates and place name change fields that are saved with the object
     * the next time it is serialized.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public Current getCurrent() {
        return current;
    }

    public ArrayList<Hourly> getHourly() {
        return hourly;
    }

    public ArrayList<Daily> getDaily() {
        return daily;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
