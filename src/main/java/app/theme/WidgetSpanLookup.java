/*
 * Tells the widget grid's layout manager how many columns each item spans. It looks up the item's
 * type in the adapter's list and asks Checks.getWidgetSize for its width.
 */
package app.theme;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import utils.Checks;

import java.util.ArrayList;

import app.theme.ui.HomeAdapter;

public final class WidgetSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeAdapter adapter;

    public WidgetSpanLookup(HomeAdapter homeAdapter) {
        super();
        this.adapter = homeAdapter;
    }

    // Widgets of width 2 take two grid columns
    @Override
    public final int getSpanSize(int i) {
        // Any width other than 2 spans one column; the cast assumes the adapter's items form an
        // ArrayList of ItemWidget.
        return Checks.getWidgetSize(((ItemWidget) ((ArrayList) this.adapter.items).get(i)).type) == 2 ? 2 : 1;
    }
}
