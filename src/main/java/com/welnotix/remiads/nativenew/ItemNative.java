package com.welnotix.remiads.nativenew;

import x7.b_2;

public class ItemNative {

    @b_2( "title")
    public String title;

    @b_2( "content")
    public String content;

    @b_2( "icon")
    public String icon;

    @b_2( "cover")
    public String cover;

    @b_2( "pkg")
    public String pkg;

    /**
     * A primitive int, so it is 0 whenever it is never assigned.
     */
    @b_2( "num")
    public int num;

}
