/*
 * Gson model of one image entry: a link string and a premium flag.
 */
package com.zenritec.ios.lockscreen.item.anim;

import com.google.gson.annotations.SerializedName;

public class ItemImage {
    @SerializedName("isPremium")
    public boolean isPremium;
    @SerializedName("link")
    public String link;

    public ItemImage() {
    }
}
