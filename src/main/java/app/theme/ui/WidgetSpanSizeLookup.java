/*
 * Span sizes for the two-column grid set up in NestedListViewHolder: positions whose nested
 * adapter view type is 2 fill both columns, and all others take one.
 */
package app.theme.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class WidgetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final NestedListViewHolder adapter;

    public WidgetSpanSizeLookup(NestedListViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int position) {
        int viewType = adapter.widgetAdapter.getItemViewType(position);
        return viewType == 2 ? 2 : 1;
    }
}
