/*
 * One page of the mode 1 wallpaper pager. The constructor builds the nested grid once per holder,
 * and WallpaperAdapter.onBindViewHolder later replaces that nested adapter's wallpapers for each
 * category.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenritec.ios.lockscreen.R;

public final class WallpaperPageHolder extends RecyclerView.ViewHolder {

    public final WallpaperAdapter adapter;

    public WallpaperPageHolder(WallpaperAdapter wallpaperAdapter, View view) {
        super(view);

        // The nested adapter shares the parent's loved list and listener, runs in
        // mode 2, and is laid out in a two-column staggered grid.
        this.adapter = new WallpaperAdapter(wallpaperAdapter.favorites, wallpaperAdapter.listener, 2);

        // The inflated item_pager_widget_anim layout must contain rv_widget. Otherwise
        // findViewById returns null and setAdapter throws.
        RecyclerView rvWidget = view.findViewById(R.id.rv_widget);
        rvWidget.setAdapter(this.adapter);
        rvWidget.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

    }

}
