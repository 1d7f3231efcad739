/*
 * Gson fills each public field from the JSON key named in its annotation. Primitives absent from
 * the JSON keep 0 or false.
 */
package com.zenritec.ios.lockscreen.item.weather;

import com.google.gson.annotations.SerializedName;

/**
 * One lightning sprite of the thunder sheets (assets thunder/*.json): its rectangle in
 * thunder.png and whether it is stored rotated.
 */
public class ItemJsonThunder {
    @SerializedName("l")
    public int l;
    @SerializedName("t")
    public int t;
    @SerializedName("r")
    public int r;
    @SerializedName("b")
    public int b;
    @SerializedName("ro")
    public boolean ro;
}
