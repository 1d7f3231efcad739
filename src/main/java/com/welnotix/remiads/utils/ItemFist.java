/*
 * Gson flag set that decides whether something applies to a package. A package listed in g yields
 * true, otherwise one listed in i yields false, and anything else falls back to adm.
 */
package com.welnotix.remiads.utils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ItemFist {

    @SerializedName("adm")
    public boolean adm;

    @SerializedName("g")
    public ArrayList<String> g;

    @SerializedName("i")
    public ArrayList<String> i;

    public final boolean isEnabledFor(String pkg) {
        if (pkg == null)
            return adm;

        // Because g is checked first, a package in both lists is enabled. For example, with adm
        // false, g [x] and i [x], isEnabledFor(x) returns true.
        if (g != null && g.size() > 0) {
            for (String white : g) {
                if (white != null && white.equals(pkg))
                    return true;
            }
        }

        if (i != null && i.size() > 0) {
            for (String black : i) {
                if (black != null && black.equals(pkg))
                    return false;
            }
        }

        return adm;
    }
}
