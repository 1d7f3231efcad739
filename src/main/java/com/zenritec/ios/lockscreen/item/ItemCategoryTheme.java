/*
 * Gson model of a named theme category that holds a data string and its list of ItemStore entries.
 */
package com.zenritec.ios.lockscreen.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemCategoryTheme {
    @SerializedName("arrStore")
    public ArrayList<ItemStore> arrStore;
    @SerializedName("data")
    public String data;
    @SerializedName("name")
    public String name;

    public ItemCategoryTheme() {
    }
}
