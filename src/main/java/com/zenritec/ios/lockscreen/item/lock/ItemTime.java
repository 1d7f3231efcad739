/*
 * Clock styling for a lock theme: text color, date style and the font names for time and date.
 */
package com.zenritec.ios.lockscreen.item.lock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

public class ItemTime {
    @SerializedName("color")
    public int color;
    @SerializedName("fontDate")
    public String fontDate;
    @SerializedName("fontTime")
    public String fontTime;
    @SerializedName("styleDate")
    public int styleDate;

    public ItemTime(int styleDate) {
        // -1 is opaque white as an ARGB int.
        this.color = -1;
        this.styleDate = styleDate;
        // fontTime is picked uniformly from these ten names on each construction; fontDate is left
        // null.
        ArrayList fonts = new ArrayList();
        fonts.add("font4.otf");
        fonts.add("font5.otf");
        fonts.add("font6.ttf");
        fonts.add("font7.ttf");
        fonts.add("font8.ttf");
        fonts.add("font9.otf");
        fonts.add("font10.otf");
        fonts.add("IOS_0.ttf");
        fonts.add("IOS_1.otf");
        fonts.add("IOS_2.ttf");
        this.fontTime = (String) fonts.get(new Random().nextInt(fonts.size()));
    }
}
