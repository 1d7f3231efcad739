package com.zenritec.ios.lockscreen.item;

import json.JsonField;

import java.util.ArrayList;

/**
 * JSON model of a named theme category holding its store entries.
 */
public class ItemCategoryTheme {
    @JsonField("arrStore")
    public ArrayList<ItemStore> arrStore;
    @JsonField("data")
    public String data;
    @JsonField("name")
    public String name;

    public ItemCategoryTheme() {
    }
}
