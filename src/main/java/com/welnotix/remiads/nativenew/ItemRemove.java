package com.welnotix.remiads.nativenew;

import java.util.ArrayList;

import x7.b_2;

public class ItemRemove {

    @b_2( "pkg")
    public String pkg;

    @b_2( "app")
    public ArrayList<String> app;
}
