/*
 * Interface with one method, onItemWidgetClick, which receives the ItemWidget involved.
 */
package app.theme.ui;

import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

public interface ItemWidgetListener {

    void onItemWidgetClick(ItemWidget item);

}
