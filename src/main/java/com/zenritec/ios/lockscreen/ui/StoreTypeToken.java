/*
 * Fixes TypeCapture to ItemStore, giving a type token for store items.
 */
package com.zenritec.ios.lockscreen.ui;

import app.reflect.TypeCapture;

import com.zenritec.ios.lockscreen.item.ItemStore;

class StoreTypeToken extends TypeCapture<ItemStore> {
    public StoreTypeToken() {}
}
