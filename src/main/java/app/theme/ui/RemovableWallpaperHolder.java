/*
 * Wraps a WallpaperThumbView as a list row: taps on its remove icon use ThemeItemClickListener
 * action 0 and taps on the whole thumbnail use action 1, both reading the HomeAdapter's items and
 * listener.
 */
package app.theme.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

// Removable-thumbnail holder.
public final class RemovableWallpaperHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter adapter;
    public final WallpaperThumbView thumb;

    public RemovableWallpaperHolder(HomeAdapter adapter, WallpaperThumbView view) {
        super(view);
        this.adapter = adapter;
        this.thumb = view;

        ImageView removeIcon = view.removeButton;
        removeIcon.setOnClickListener(new ThemeItemClickListener(this, 0));

        view.setOnClickListener(new ThemeItemClickListener(this, 1));
    }
}
