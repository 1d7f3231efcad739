/*
 * Fixes TypeCapture to ItemLock, giving a second token for the same item type.
 */
package com.zenritec.ios.lockscreen.ui;

import app.reflect.TypeCapture;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

class LockTypeToken extends TypeCapture<ItemLock> {
    public LockTypeToken() {}
}
