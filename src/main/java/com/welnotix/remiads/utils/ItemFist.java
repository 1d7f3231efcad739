package com.welnotix.remiads.utils;

import java.util.ArrayList;

import x7.b_2;

public class ItemFist {

    @b_2("adm")
    public boolean adm;

    @b_2("g")
    public ArrayList<String> g;

    @b_2("i")
    public ArrayList<String> i;

    /**
     * Order matters: null gives adm, a match in g wins even if also in i, then a match in i gives
     * false, else adm. With adm=false and g=[x]: x gives true, y gives false.
     */
    public final boolean isEnabledFor(String pkg) {
        if (pkg == null)
            return adm;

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
