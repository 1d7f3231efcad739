/*
 * Supplies the ItemLock type that LockEditFragment passes to Gson when parsing its arg_object
 * argument.
 */
package ui.editor;

import app.reflect.TypeCapture;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

class ItemLockTypeToken extends TypeCapture<ItemLock> {
    public ItemLockTypeToken() {
    }
}
