/*
 * Holds one pager page: a RecyclerView whose ThemeAnimAdapter is built once per holder from the
 * parent's isSupported flag and listener, and is refilled on each bind by PagerAnimAdapter. The
 * layout manager depends on the parent's isAbTestEnabled flag.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenritec.ios.lockscreen.R;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {
    public final ThemeAnimAdapter widgetAdapter;

    public NestedListViewHolder(PagerAnimAdapter adapter, View itemView, ImageListener listener) {
        super(itemView);
        boolean premium = adapter.isSupported;
        widgetAdapter = new ThemeAnimAdapter(premium, listener);
        RecyclerView rvItem = itemView.findViewById(R.id.rv_widget);
        rvItem.setAdapter(widgetAdapter);

        // Without the flag the list is a two-column staggered grid; with it, a regular two-column
        // grid whose span sizes come from WidgetSpanSizeLookup, which reads this holder's adapter.
        if (!adapter.isAbTestEnabled) {
            RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvItem.setLayoutManager(lm);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            layoutManager.setSpanSizeLookup(new WidgetSpanSizeLookup(this));
            rvItem.setLayoutManager(layoutManager);
        }
    }
}
