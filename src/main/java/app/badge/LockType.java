/*
 * Supplies the ItemLock type that AppPrefs.loadAppliedLock hands to Gson.
 */
package app.badge;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.reflect.TypeCapture;

class LockType extends TypeCapture<ItemLock> {
    public LockType() {
    }
}
