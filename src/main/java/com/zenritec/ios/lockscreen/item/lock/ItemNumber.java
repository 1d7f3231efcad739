package com.zenritec.ios.lockscreen.item.lock;

import json.JsonField;

import java.util.ArrayList;

public class ItemNumber {
    @JsonField("arrMask")
    public ArrayList<String> arrMask;
    @JsonField("mask")
    public String mask;
    @JsonField("pathNumber")
    public String[] pathNumber;
    @JsonField("pressNum")
    public String pressNum;
    @JsonField("showNumber")
    public boolean showNumber;

    /**
     * pathNumber starts with ten slots; every slot stays null until set.
     */
    public ItemNumber() {
        if (this.pathNumber == null) {
            this.pathNumber = new String[10];
        }
    }
}
