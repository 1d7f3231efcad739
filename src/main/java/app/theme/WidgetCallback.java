/*
 * Passes a widget chosen in a variant dialog or the stroke controller to WidgetPanel.addWidget,
 * which runs the premium and space checks. The index only records which dialog created the
 * callback (0 to 3) and is not read here.
 */
package app.theme;

import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import app.theme.ui.ItemWidgetListener;

public final class WidgetCallback implements ItemWidgetListener {
    public final int index;
    public final WidgetPanel panel;

    public WidgetCallback(WidgetPanel panel, int i) {
        this.index = i;
        this.panel = panel;
    }

    @Override
    public final void onItemWidgetClick(ItemWidget itemWidget) {
        this.panel.addWidget(itemWidget);
    }
}
