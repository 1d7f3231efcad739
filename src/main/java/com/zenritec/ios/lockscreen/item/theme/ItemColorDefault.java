/*
 * Holds a preset's colour values for Gson to read and write under the key "colors".
 */
package com.zenritec.ios.lockscreen.item.theme;

import com.google.gson.annotations.SerializedName;

/**
 * One preset background colour set: a single colour is drawn solid, several form a gradient.
 */
public class ItemColorDefault {
    @SerializedName("colors")
    private final int[] colors;

    /**
     * Varargs keep the array as passed, and getColors returns that same array, so changing it
     * changes the preset.
     */
    public ItemColorDefault(int... colors) {
        this.colors = colors;
    }

    public final int[] getColors() {
        return this.colors;
    }
}
