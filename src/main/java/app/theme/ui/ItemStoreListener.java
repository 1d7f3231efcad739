package app.theme.ui;

import com.zenritec.ios.lockscreen.item.ItemStore;

/**
 * Receives the ItemStore chosen in a HomeAdapter list.
 */
public interface ItemStoreListener {

    void onItemStoreSelected(ItemStore itemStore);

}
