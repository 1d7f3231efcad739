/*
 * Gson maps a category's id, name and wallpaper list from the JSON keys named in the annotations.
 */
package com.zenritec.ios.lockscreen.item.wallpaper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * JSON model of a wallpaper category; arrWallpaper is filled by a later request.
 */
public class ItemCategoryWallpaper {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("arrWallpaper")
    public ArrayList<ItemWallpaper> arrWallpaper;

    /**
     * Gson builds instances with this constructor, so arrWallpaper stays null until a list is set.
     */
    public ItemCategoryWallpaper() {
    }
}
