/*
 * Handles taps on a wallpaper grid cell. Action 0 gives the row's ItemWallpaper to the listener
 * for preview. Any other action toggles it in the adapter's favorites list, updates the heart icon
 * and reports the new state. The item is read at tap time through getAdapterPosition.
 */
package app.theme.ui;

import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import java.util.ArrayList;

// action: 0 = preview, 1 = favorite toggle.
public final class WallpaperClickListener implements View.OnClickListener {

    public final int action;
    public final WallpaperHolder holder;

    public WallpaperClickListener(WallpaperHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Preview.
                holder.adapter.listener.onWallpaperPreview(
                        (ItemWallpaper) holder.adapter.wallpapers.get(holder.getAdapterPosition()));
                break;
            default:
                // Toggle favorite: remove if present, otherwise add.
                ItemWallpaper pref = (ItemWallpaper) holder.adapter.wallpapers.get(holder.getAdapterPosition());
                ArrayList<ItemWallpaper> arrListItem = holder.adapter.favorites;
                // flag ends true when the wallpaper was added and false when it was removed, and
                // it is passed to onWallpaperToggled as the new state.
                boolean flag = true;
                for (ItemWallpaper item : arrListItem) {
                    if (item.category_id == pref.category_id
                            && item.id == pref.id) {
                        // A match needs both category_id and id to be equal; the loop breaks right
                        // after removing, since going on through a modified ArrayList would throw
                        // ConcurrentModificationException.
                        arrListItem.remove(item);
                        holder.loveButton.setImageResource(R.drawable.im_love_off);
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    arrListItem.add(pref);
                    holder.loveButton.setImageResource(R.drawable.im_love_on);
                }
                holder.adapter.listener.onWallpaperToggled(pref, flag);
                break;
        }
    }
}
