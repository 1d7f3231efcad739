package app.theme.ui;

import androidx.recyclerview.widget.w_2;

public final class WidgetSpanSizeLookup extends w_2 {

    public final NestedListViewHolder adapter;

    public WidgetSpanSizeLookup(NestedListViewHolder adapter) {
        this.adapter = adapter;
    }

    /**
     * In the nested widget list, view type 2 takes two spans and all others take one.
     */
    @Override
    public final int c(int position) {
        int viewType = adapter.widgetAdapter.c(position);
        return viewType == 2 ? 2 : 1;
    }
}
