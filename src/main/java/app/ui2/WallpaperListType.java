/*
 * Supplies the ArrayList<ItemWallpaper> type that Gson parses a category's wallpaper feed into.
 */
package app.ui2;

import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import java.util.ArrayList;

import app.reflect.TypeCapture;

class WallpaperListType extends TypeCapture<ArrayList<ItemWallpaper>> {
    public WallpaperListType() {}
}
