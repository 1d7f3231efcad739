/*
 * Each holder builds its HomeAdapter once, in the constructor. A recycled row therefore keeps the
 * same nested adapter, and only the items inside it change.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenritec.ios.lockscreen.R;

/**
 * A row holding a nested two-column staggered grid. ThemeAnimAdapter refills adapter.items for
 * each bound category.
 */
public final class StorePageHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter adapter;

    public StorePageHolder(View view, ItemStoreListener listener) {
        super(view);
        // The listener goes to the nested adapter, so taps inside the grid are handled there.
        this.adapter = new HomeAdapter(listener);

        RecyclerView rvWidget = view.findViewById(R.id.rv_widget);
        rvWidget.setAdapter(this.adapter);
        // Two columns laid out vertically, with each column placing items of uneven height
        // independently.
        rvWidget.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

    }

}
