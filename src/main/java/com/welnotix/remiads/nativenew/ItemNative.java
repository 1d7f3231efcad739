/*
 * Gson model for one native ad entry. If a key is missing from the JSON, the matching string stays
 * null and num stays 0.
 */
package com.welnotix.remiads.nativenew;

import com.google.gson.annotations.SerializedName;

public class ItemNative {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("icon")
    public String icon;

    @SerializedName("cover")
    public String cover;

    @SerializedName("pkg")
    public String pkg;

    @SerializedName("num")
    public int num;

}
