/*
 * Horizontal LinearLayoutManager whose overridden e() always returns false.
 */
package com.zenritec.ios.lockscreen.test;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLayoutManager extends LinearLayoutManager {

    protected MyLayoutManager() {
        super(HORIZONTAL);
    }

    @Override
    public final boolean e() {
        return false;
    }
}
