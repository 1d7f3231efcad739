/*
 * Wallpaper screen with a ViewPager2 of categories plus a list of loved wallpapers. onViewCreated
 * creates both lists, gives them to the adapter and calls reloadCategories, which starts a
 * TaskRunnable thread with a Handler on the calling thread's looper. loadWallpaperCategories reads
 * saved loves and the remote category feed, posts each addition to that handler, and then sends
 * message 1. Toggling a love saves lovedWallpapers as JSON in preferences, and previewing checks
 * whether the wallpaper is loved by matching category and id.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import app.broadcast.TaskRunnable;

import app.badge.AppPrefs;
import app.dialog.ProgressDialog;
import app.lockscreen.util.AppUtils;
import app.reflect.TypeCapture;
import app.theme.ui.WallpaperActionListener;
import app.theme.ui.WallpaperAdapter;
import app.theme.ui.WallpaperChoiceListener;
import app.widget.MainHandler;

import java.util.ArrayList;
import java.util.Iterator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WallpaperFragment extends HomeFragment implements WallpaperActionListener {
    public static final int INITIAL_PAGE = 0;

    public ArrayList allWallpapers;
    public ArrayList lovedWallpapers;
    public WallpaperAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public MagicIndicator tabIndicator;
    public WallpaperChoiceListener loveHandler;
    public ProgressDialog progressHelper;

    public final androidx.viewpager2.adapter.PageCallback pageCallback = new androidx.viewpager2.adapter.PageCallback(6, this);

    /**
     * Each call starts its own thread and handler, and progressHelper must already exist.
     */
    public void reloadCategories() {
        progressHelper.setMessage(R.string.loading);
        // This constructor binds to the current thread's Looper, so the method must be called on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler(new MainHandler(4, this));
        new Thread(new TaskRunnable(this, 22, handler)).start();
    }

    public static void loadWallpaperCategories(WallpaperFragment fragment, Handler handler) {
        // Loves are read and posted before the feed is fetched, so they reach the handler queue
        // ahead of any category.
        ArrayList<ItemWallpaper> lovedList = AppPrefs.loadWallpaperLoves(fragment.getContext());
        // Both lists are filled on the handler's thread, which the pager reads them on.
        handler.post(() -> fragment.lovedWallpapers.addAll(lovedList));

        String jsonResponse = AppUtils.fetchUrlText(System.getProperty("catalogue.api.host", "http://api.example") + "/api/category/");
        try {
            if (!jsonResponse.isEmpty()) {
                TypeCapture<ArrayList<ItemCategoryWallpaper>> typeToken = new WallpaperCategoryListType();
                ArrayList<ItemCategoryWallpaper> categories = (ArrayList<ItemCategoryWallpaper>) new Gson().fromJson(jsonResponse, typeToken.type);
                if (categories != null) {
                    Iterator<ItemCategoryWallpaper> iterator = categories.iterator();
                    while (iterator.hasNext()) {
                        ItemCategoryWallpaper category = iterator.next();
                        int id = category.id;
                        // Categories with id 53 or 55 are left out. Every other category is posted
                        // on its own, and feed order is kept because the handler runs posts in the
                        // order queued.
                        if (id != 53 && id != 55) {
                            handler.post(() -> fragment.allWallpapers.add(category));
                        }
                    }
                }
            }
        } catch (JsonParseException e) {
            // A feed that is not the expected JSON counts as an empty one.
        }
        // Queued after all the posts, so when message 1 is handled both lists are already filled.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onWallpaperToggled(ItemWallpaper wallpaper, boolean isLiked) {
        Context context = getContext();
        ArrayList<ItemWallpaper> loves = lovedWallpapers;
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String jsonString = new Gson().toJson(loves);
        // apply writes asynchronously, so the stored value may land after loveHandler is notified.
        prefs.edit().putString("arr_wallpaper_love", jsonString).apply();

        loveHandler.onWallpaperFavoriteChanged(wallpaper, isLiked);
    }

    @Override
    public void onWallpaperPreview(ItemWallpaper wallpaper) {
        // A wallpaper counts as loved when any loved entry has the same category_id and id; object
        // equality is not used, and the search stops at the first match.
        boolean isFavorite = false;
        Iterator iterator = lovedWallpapers.iterator();
        while (iterator.hasNext()) {
            ItemWallpaper loved = (ItemWallpaper) iterator.next();
            if (loved.category_id == wallpaper.category_id && loved.id == wallpaper.id) {
                isFavorite = true;
                break;
            }
        }
        loveHandler.onWallpaperSelected(wallpaper, isFavorite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation, container, false);
    }

    @Override
    public void onDestroy() {
        // Removes the same callback instance registered in onViewCreated.
        viewPager.unregisterOnPageChangeCallback(pageCallback);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(R.string.wallpapers);

        progressHelper = new ProgressDialog(view.getContext());
        // Both lists are created before the adapter, which keeps these instances; later loads add
        // to them rather than replacing them.
        allWallpapers = new ArrayList<>();
        lovedWallpapers = new ArrayList<>();

        pagerAdapter = new WallpaperAdapter(view.getContext(), lovedWallpapers, allWallpapers, this);
        viewPager = view.findViewById(R.id.vp);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = view.findViewById(R.id.tab_layout);
        viewPager.registerOnPageChangeCallback(pageCallback);

        // Called last so that progressHelper and the adapter's lists exist before any load starts.
        reloadCategories();
    }
}
