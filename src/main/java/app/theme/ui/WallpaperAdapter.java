/*
 * Drives two levels of RecyclerView from one class. In mode 1 each position binds one category's
 * wallpaper list into a nested WallpaperPageHolder grid. In mode 2 each position is a single
 * wallpaper with its preview and heart. Every nested mode 2 adapter gets the parent's favorites
 * list and listener by reference, so a love toggled on any page changes the one shared list. The
 * raw wallpapers list holds categories or wallpapers, depending on mode.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import java.util.ArrayList;

/**
 * Mode 1: the wallpaper tab's pager, one page per category (wallpapers holds the categories), each
 * page a nested grid. Mode 2: a grid of wallpapers with a love button; favorites is the loved list
 * that decides the heart.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final WallpaperActionListener listener;
    public final ArrayList<ItemWallpaper> favorites;
    public ArrayList wallpapers;

    /**
     * Always mode 1, and the categories list is stored by reference.
     */
    public WallpaperAdapter(Context context, ArrayList loved, ArrayList categories, WallpaperActionListener listener) {
        this.mode = 1;
        this.favorites = loved;
        this.wallpapers = categories;
        this.listener = listener;
    }

    /**
     * Starts empty; the parent's onBindViewHolder swaps in a category's list later.
     */
    public WallpaperAdapter(ArrayList favorites, WallpaperActionListener listener, int mode) {
        this.mode = mode;
        this.favorites = favorites;
        this.wallpapers = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts pages in mode 1 and wallpapers in mode 2.
        return wallpapers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only mode 2 gets the wallpaper row. Every other mode, including 1, gets the page layout
        // with a nested grid.
        if (mode == 2) {
            return new WallpaperViewHolder(this, inflater.inflate(R.layout.item_wallpaper, parent, false));
        }
        return new WallpaperPageHolder(this, inflater.inflate(R.layout.item_pager_widget_anim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (mode == 2) {
            WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
            ItemWallpaper wallpaper = (ItemWallpaper) wallpapers.get(position);
            Glide.with(holder.previewView).load(wallpaper.img_large).placeholder(R.drawable.ic_placeholder).into(holder.previewView);
            // The heart is reset to off first, because a recycled holder may still show the
            // previous wallpaper's state.
            holder.loveButton.setImageResource(R.drawable.im_love_off);
            for (ItemWallpaper fav : favorites) {
                // Matching needs both fields. A favorite with category_id 3 and id 7 lights only
                // the wallpaper with both values, not an id 7 in another category.
                if (fav.category_id == wallpaper.category_id && fav.id == wallpaper.id) {
                    holder.loveButton.setImageResource(R.drawable.im_love_on);
                    break;
                }
            }
        } else {
            WallpaperPageHolder holder = (WallpaperPageHolder) viewHolder;
            ArrayList<ItemWallpaper> list = ((ItemCategoryWallpaper) wallpapers.get(position)).arrWallpaper;
            // A category with a null list shows an empty page instead of leaving a null for
            // getItemCount().
            holder.adapter.wallpapers = list != null ? list : new ArrayList<>();
            // The whole list was replaced, so every nested item is redrawn.
            holder.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A wallpaper was loved or unloved elsewhere: the loved list has already changed, so the grid is
     * redrawn from it.
     */
    public void updateItem(ItemWallpaper wallpaper, boolean added) {
        notifyDataSetChanged();
    }
}
