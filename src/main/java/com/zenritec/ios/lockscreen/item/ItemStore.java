/*
 * Gson model of one store entry: id, data string, thumbnail, list of preview strings and a premium
 * flag. All fields stay at their defaults until parsed.
 */
package com.zenritec.ios.lockscreen.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemStore {
    @SerializedName("data")
    public String data;
    @SerializedName("id")
    public String id;
    @SerializedName("premium")
    public boolean premium;
    @SerializedName("preview")
    public ArrayList<String> preview;
    @SerializedName("thumb")
    public String thumb;

    public ItemStore() {
    }
}
