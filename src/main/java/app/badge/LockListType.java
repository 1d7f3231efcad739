/*
 * Supplies the ArrayList<ItemLock> type that AppPrefs.loadThemeLocks hands to Gson.
 */
package app.badge;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.reflect.TypeCapture;

import java.util.ArrayList;

class LockListType extends TypeCapture<ArrayList<ItemLock>> {
    public LockListType() {
    }
}
