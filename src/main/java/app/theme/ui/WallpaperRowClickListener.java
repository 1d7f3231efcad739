/*
 * Finds the tapped wallpaper through the holder's current adapter position. It then either hands
 * the wallpaper to the listener's preview callback or flips its membership in the favorites list.
 * After a flip it updates the heart icon and reports the new state. The favorites list is shared
 * by reference with the parent adapter and every sibling page, so a toggle here shows up wherever
 * that list is read.
 */
package app.theme.ui;

import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import java.util.Iterator;

/**
 * Handles both buttons of a wallpaper row. Action 0 opens the preview, and any other value toggles
 * the favorite.
 */
public final class WallpaperRowClickListener implements View.OnClickListener {
    public final int action;
    public final WallpaperViewHolder holder;

    public WallpaperRowClickListener(WallpaperViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Preview Click
                WallpaperAdapter adapter = holder.adapter;
                WallpaperActionListener listener = adapter.listener;
                // The position is read at click time rather than bind time, so a row that moved
                // still opens the wallpaper it shows now.
                int position = holder.getAdapterPosition();
                listener.onWallpaperPreview((ItemWallpaper) adapter.wallpapers.get(position));
                break;
            default: // Love Click
                WallpaperAdapter adapter1 = holder.adapter;
                // The index from getAdapterPosition() picks the wallpaper in the adapter's list at
                // click time.
                ItemWallpaper wallpaper = (ItemWallpaper) adapter1.wallpapers.get(holder.getAdapterPosition());
                // Assumes an add until a matching favorite proves otherwise.
                boolean added = true;
                
                Iterator<ItemWallpaper> iterator = adapter1.favorites.iterator();
                while (iterator.hasNext()) {
                    ItemWallpaper fav = iterator.next();
                    // A favorite matches on category_id and id together, not on object identity.
                    if (fav.category_id == wallpaper.category_id && fav.id == wallpaper.id) {
                        // The loop ends right after the removal, so the iterator is never advanced
                        // over the changed list.
                        adapter1.favorites.remove(fav);
                        holder.loveButton.setImageResource(R.drawable.im_love_off);
                        added = false;
                        break;
                    }
                }
                
                // Reached only when no favorite matched. The wallpaper object itself is stored.
                if (added) {
                    adapter1.favorites.add(wallpaper);
                    holder.loveButton.setImageResource(R.drawable.im_love_on);
                }
                
                // The listener gets true after an add and false after a removal.
                adapter1.listener.onWallpaperToggled(wallpaper, added);
        }
    }
}
