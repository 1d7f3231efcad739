package app.theme.ui;

import java.util.ArrayList;

/**
 * Callback that receives the wallpapers as a raw ArrayList, so callers cast each element.
 */
public interface WallpaperListener {
    void onItemsChanged(ArrayList wallpapers);
}
