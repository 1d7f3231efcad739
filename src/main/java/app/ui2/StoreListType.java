/*
 * Gives Gson the ArrayList<ItemStore> type through TypeCapture's type field.
 */
package app.ui2;

import com.zenritec.ios.lockscreen.item.ItemStore;

import java.util.ArrayList;

import app.reflect.TypeCapture;

class StoreListType extends TypeCapture<ArrayList<ItemStore>> {
    public StoreListType() {}
}
