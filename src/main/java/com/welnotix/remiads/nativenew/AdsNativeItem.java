package com.welnotix.remiads.nativenew;

import java.util.ArrayList;

import x7.b_2;

public class AdsNativeItem {

    @b_2( "gone")
    public ArrayList<String> gone;

    @b_2( "remove")
    public ArrayList<ItemRemove> remove;

    @b_2( "apps")
    public ArrayList<ItemNative> apps;
}
