/*
 * A widget slot in a lock theme: a type code, a drawable style code and an optional TextName.
 */
package com.zenritec.ios.lockscreen.item.lock;

import text.TextName;

import com.google.gson.annotations.SerializedName;

public class ItemWidget {
    @SerializedName("itemTextName")
    public TextName itemTextName;
    @SerializedName("styleDrawable")
    public int styleDrawable;
    @SerializedName("type")
    public int type;

    /**
     * Used by ItemLock.convertWidgets, which leaves styleDrawable at 0 and itemTextName null.
     */
    public ItemWidget(int type) {
        this.type = type;
    }

    public ItemWidget(int type, int styleDrawable) {
        this.type = type;
        this.styleDrawable = styleDrawable;
    }

    /**
     * Gson uses this constructor, so missing keys leave type and styleDrawable at 0.
     */
    public ItemWidget() {
    }
}
