/*
 * Has two methods, so unlike the single-method callbacks it cannot be written as a lambda.
 */
package app.theme.ui;

import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

/**
 * Selection passes whether to save the crop. A favorite change passes the new state.
 */
public interface WallpaperChoiceListener {
    void onWallpaperSelected(ItemWallpaper itemWallpaper, boolean isSaveCrop);

    void onWallpaperFavoriteChanged(ItemWallpaper itemWallpaper, boolean isFavorite);
}
