/*
 * Carries the ArrayList<ItemCategoryWallpaper> type, read through type, that Gson uses to parse
 * the category feed.
 */
package app.ui2;

import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;

import java.util.ArrayList;

import app.reflect.TypeCapture;

class WallpaperCategoryListType extends TypeCapture<ArrayList<ItemCategoryWallpaper>> {
    public WallpaperCategoryListType() {}
}
