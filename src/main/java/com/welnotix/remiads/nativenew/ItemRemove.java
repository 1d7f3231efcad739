/*
 * Gson model pairing a package name with a list of app strings. Either field is null when its key
 * is absent.
 */
package com.welnotix.remiads.nativenew;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ItemRemove {

    @SerializedName("pkg")
    public String pkg;

    @SerializedName("app")
    public ArrayList<String> app;
}
