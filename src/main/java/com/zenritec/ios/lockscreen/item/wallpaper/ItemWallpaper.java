/*
 * Gson maps one wallpaper's id, its category id and its large image address from the annotated
 * keys.
 */
package com.zenritec.ios.lockscreen.item.wallpaper;

import com.google.gson.annotations.SerializedName;

/**
 * JSON model of one wallpaper of the wallpaper API.
 */
public class ItemWallpaper {
    @SerializedName("id")
    public int id;
    @SerializedName("category_id")
    public int category_id;
    @SerializedName("img_large")
    public String img_large;

    /**
     * Gson creates instances through this constructor, then sets the public fields.
     */
    public ItemWallpaper() {
    }
}
