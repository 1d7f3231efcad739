/*
 * Gson model of a native-ads payload: a string list under "gone", per-package removal rules, and
 * the app entries. Keys that are absent leave their lists null.
 */
package com.welnotix.remiads.nativenew;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AdsNativeItem {

    @SerializedName("gone")
    public ArrayList<String> gone;

    @SerializedName("remove")
    public ArrayList<ItemRemove> remove;

    @SerializedName("apps")
    public ArrayList<ItemNative> apps;
}
