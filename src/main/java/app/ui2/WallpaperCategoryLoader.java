/*
 * Runnable that fetches one category's wallpapers by id and stores them in the fragment's
 * allWallpapers at a given position, then sends message 1 to the handler. The fetch and parse run
 * on whatever thread calls run. categoryId picks the feed, while position picks the list slot; the
 * two are independent.
 */
package app.ui2;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import app.lockscreen.util.AppUtils;
import app.reflect.TypeCapture;

import java.util.ArrayList;

public final class WallpaperCategoryLoader implements Runnable {
    
    public final WallpaperFragment fragment;
    public final int categoryId;
    public final int position;
    public final Handler handler;

    public WallpaperCategoryLoader(WallpaperFragment fragment, int categoryId, int position, Handler handler) {
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public void run() {
        // categoryId is appended to the path, and a system property can override the host.
        String urlStr = System.getProperty("catalogue.api.host", "http://api.example") + "/api/wallpapers/category/" + categoryId;
        String jsonResponse = AppUtils.fetchUrlText(urlStr);

        try {
            if (!jsonResponse.isEmpty()) {
                TypeCapture token = new WallpaperListType();
                ArrayList<ItemWallpaper> wallpapers = (ArrayList<ItemWallpaper>) new Gson().fromJson(jsonResponse, token.type);
                if (wallpapers != null) {
                    ArrayList<ItemCategoryWallpaper> categories = fragment.allWallpapers;
                    // The list is assigned from the running thread rather than posted to the
                    // handler. position must be in range or get throws and no message is sent.
                    categories.get(position).arrWallpaper = wallpapers;
                }
            }
        } catch (JsonParseException e) {
            // A feed that is not the expected JSON counts as an empty one.
        }
        // Sent after a success, an empty response or a parse failure, so the handler side runs
        // once for each run that does not throw.
        handler.sendEmptyMessage(1);
    }
}
