/*
 * Lists the stored loved wallpapers in a two-column staggered grid and saves that list after a
 * toggle. The list is reloaded from preferences each time the view is built, and the same instance
 * goes to the adapter, so the save writes whatever that shared list holds at that moment. Preview
 * taps and toggles are passed on to listener when one is set.
 */
package app.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import app.badge.AppPrefs;
import app.theme.ui.WallpaperActionListener;
import app.theme.ui.WallpaperAdapter;
import app.theme.ui.WallpaperChoiceListener;

import java.util.ArrayList;

/**
 * Loved-wallpapers page of the Mine tab: the wallpapers saved under arr_wallpaper_love. A tap
 * previews one, the heart removes it from the loved list.
 */
public class ThemeEditor extends Fragment implements WallpaperActionListener {
    public WallpaperChoiceListener listener;
    public ArrayList lovedWallpapers;
    public WallpaperAdapter wallpaperAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lovedWallpapers = AppPrefs.loadWallpaperLoves(inflater.getContext());
        wallpaperAdapter = new WallpaperAdapter(lovedWallpapers, this, 2);
        // wallpapers gets the same list the constructor already received, so the adapter and the
        // fragment share one instance.
        wallpaperAdapter.wallpapers = lovedWallpapers;
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(wallpaperAdapter);
        return recyclerView;
    }

    public void refresh() {
        wallpaperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWallpaperPreview(ItemWallpaper itemWallpaper) {
        // With listener null a tap does nothing.
        if (listener != null) listener.onWallpaperSelected(itemWallpaper, true);
    }

    @Override
    public void onWallpaperToggled(ItemWallpaper itemWallpaper, boolean enabled) {
        // Nothing is removed here: lovedWallpapers is saved as it currently stands, then the grid
        // redraws and listener gets the new state.
        Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("arr_wallpaper_love", new Gson().toJson(lovedWallpapers)).apply();
        }
        refresh();
        if (listener != null) listener.onWallpaperFavoriteChanged(itemWallpaper, enabled);
    }
}
