package com.zenritec.ios.lockscreen.item;

import json.JsonField;

import java.util.ArrayList;

/**
 * JSON model of one store entry with its thumbnail, preview list and premium flag.
 */
public class ItemStore {
    @JsonField("data")
    public String data;
    @JsonField("id")
    public String id;
    @JsonField("premium")
    public boolean premium;
    @JsonField("preview")
    public ArrayList<String> preview;
    @JsonField("thumb")
    public String thumb;

    public ItemStore() {
    }
}
