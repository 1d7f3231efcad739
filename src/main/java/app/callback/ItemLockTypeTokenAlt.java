/*
 * A second ItemLock type token, used for the editor-open result path.
 */
package app.callback;

import app.reflect.TypeCapture;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

class ItemLockTypeTokenAlt extends TypeCapture<ItemLock> {
    public ItemLockTypeTokenAlt() {}
}
