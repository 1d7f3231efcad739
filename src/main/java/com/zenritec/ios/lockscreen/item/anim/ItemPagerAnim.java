package com.zenritec.ios.lockscreen.item.anim;

import json.JsonField;

import java.util.ArrayList;

/**
 * JSON model of a named group of images held in arrJson.
 */
public class ItemPagerAnim {
    @JsonField("arrJson")
    public ArrayList<ItemImage> arrJson;
    @JsonField("data")
    public String data;
    @JsonField("name")
    public String name;

    public ItemPagerAnim() {
    }
}
