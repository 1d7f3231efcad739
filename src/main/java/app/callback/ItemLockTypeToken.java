/*
 * Gives Gson the ItemLock type through its inherited type field.
 */
package app.callback;

import app.reflect.TypeCapture;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

class ItemLockTypeToken extends TypeCapture<ItemLock> {
    public ItemLockTypeToken() {}
}
