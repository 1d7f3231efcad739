/*
 * Callback for a wallpaper being switched on or off, or opened for preview.
 */
package app.theme.ui;

import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

public interface WallpaperActionListener {
    void onWallpaperToggled(ItemWallpaper itemWallpaper, boolean enabled);

    void onWallpaperPreview(ItemWallpaper itemWallpaper);
}
