/*
 * Gson model of pattern-lock styling: mask strings plus the default, pressed and error background
 * values.
 */
package com.zenritec.ios.lockscreen.item.lock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemPattern {
    @SerializedName("arrMask")
    public ArrayList<String> arrMask;
    @SerializedName("bgDefault")
    public String bgDefault;
    @SerializedName("bgError")
    public String bgError;
    @SerializedName("bgPress")
    public String bgPress;
    @SerializedName("mask")
    public String mask;

    public ItemPattern() {
    }
}
