/*
 * Number-pad styling for a lock theme: mask strings, a path for each of the ten number images, a
 * pressed-state value and a flag for showing the numbers.
 */
package com.zenritec.ios.lockscreen.item.lock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemNumber {
    @SerializedName("arrMask")
    public ArrayList<String> arrMask;
    @SerializedName("mask")
    public String mask;
    @SerializedName("pathNumber")
    public String[] pathNumber;
    @SerializedName("pressNum")
    public String pressNum;
    @SerializedName("showNumber")
    public boolean showNumber;

    /**
     * Starts with ten null slots; a pathNumber array in the parsed JSON replaces this one.
     */
    public ItemNumber() {
        if (this.pathNumber == null) {
            this.pathNumber = new String[10];
        }
    }
}
