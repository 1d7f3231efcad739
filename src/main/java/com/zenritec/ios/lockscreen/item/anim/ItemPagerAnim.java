/*
 * Gson model of a named animation group with a data string and its list of ItemImage entries.
 */
package com.zenritec.ios.lockscreen.item.anim;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemPagerAnim {
    @SerializedName("arrJson")
    public ArrayList<ItemImage> arrJson;
    @SerializedName("data")
    public String data;
    @SerializedName("name")
    public String name;

    public ItemPagerAnim() {
    }
}
