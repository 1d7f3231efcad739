package com.zenritec.ios.lockscreen.item.lock;

import json.JsonField;

import java.util.ArrayList;

/**
 * JSON model of the pattern lock look: strings for the default, pressed and error backgrounds,
 * plus masks.
 */
public class ItemPattern {
    @JsonField("arrMask")
    public ArrayList<String> arrMask;
    @JsonField("bgDefault")
    public String bgDefault;
    @JsonField("bgError")
    public String bgError;
    @JsonField("bgPress")
    public String bgPress;
    @JsonField("mask")
    public String mask;

    public ItemPattern() {
    }
}
