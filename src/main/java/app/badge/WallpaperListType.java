/*
 * Supplies the ArrayList<ItemWallpaper> type that AppPrefs.loadWallpaperLoves hands to Gson for
 * parsing.
 */
package app.badge;

import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import app.reflect.TypeCapture;

import java.util.ArrayList;

class WallpaperListType extends TypeCapture<ArrayList<ItemWallpaper>> {
    public WallpaperListType() {
    }
}
