/*
 * Store screen that shows theme categories in a ViewPager2, with a switch for the lock screen.
 * onViewCreated creates the shared items list, hands it to the pager adapter, and starts a
 * TaskRunnable thread that is given a Handler on the main looper. The static loaders fetch and
 * parse JSON on the calling thread and then signal that handler. New categories are posted to the
 * handler, while loadStoreItems assigns a category's arrStore directly from the calling thread.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.zenritec.ios.lockscreen.custom.ViewStatusLoading;
import com.zenritec.ios.lockscreen.item.ItemCategoryTheme;
import com.zenritec.ios.lockscreen.item.ItemStore;

import app.broadcast.TaskRunnable;

import app.badge.AppPrefs;
import app.dialog.ProgressDialog;
import app.lockscreen.util.AppUtils;
import app.reflect.TypeCapture;
import app.theme.ui.ItemStoreListener;
import app.theme.ui.ThemeAnimAdapter;
import app.widget.MainHandler;

import java.util.ArrayList;
import java.util.Collections;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreFragment extends HomeFragment {
    public ArrayList items;
    public ThemeAnimAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public MagicIndicator tabIndicator;
    public ProgressDialog progressHelper;
    public ViewStatusLoading loadingView;
    public ViewItem enableView;
    public ActivityResultLauncher resultLauncher;
    public ItemStoreListener storeAdapter;

    /**
     * This single instance is registered in onViewCreated and unregistered in onDestroy, so the
     * two calls must use this same field.
     */
    public final androidx.viewpager2.adapter.PageCallback pageCallback = new androidx.viewpager2.adapter.PageCallback(5, this);

    /**
     * Message 2 is sent after an empty response, a parse failure, a null result or a success. It
     * is queued after the addAll post, so its handler sees the categories already added.
     */
    public static void loadStoreCategories(StoreFragment fragment, Handler handler) {
        // A system property can override the host; the path and query are fixed.
        String jsonResponse = AppUtils.fetchUrlText(System.getProperty("catalogue.dropbox.host", "https://dl.dropboxusercontent.com") + "/scl/fi/FILE_ID/Category.json?rlkey=RLKEY&dl=0");
        try {
            if (!jsonResponse.isEmpty()) {
                // Gson takes the element type from this subclass, so the parsed list holds
                // ItemCategoryTheme objects that the cast relies on.
                TypeCapture<ArrayList<ItemCategoryTheme>> typeToken = new CategoryThemeListTypeToken();
                ArrayList<ItemCategoryTheme> categories = (ArrayList<ItemCategoryTheme>) new Gson().fromJson(jsonResponse, typeToken.type);
                if (categories != null) {
                    // This is the same list instance the pager adapter was built with, so entries
                    // added here are what the pager shows; they are added on the handler's thread.
                    handler.post(() -> fragment.items.addAll(categories));
                }
            }
        } catch (JsonParseException e) {
            // A feed that is not the expected JSON counts as an empty one.
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * position must be a valid index into items when this runs, or get throws before any message
     * is sent.
     */
    public static void loadStoreItems(StoreFragment fragment, String urlStr, int position, Handler handler) {
        // Every occurrence of the share-page host text is replaced with the content host text
        // before fetching.
        urlStr = urlStr.replace("www.dropbox", "dl.dropboxusercontent");
        String jsonResponse = AppUtils.fetchUrlText(urlStr);
        try {
            if (!jsonResponse.isEmpty()) {
                TypeCapture<ArrayList<ItemStore>> typeToken = new StoreListType();
                ArrayList<ItemStore> storeItems = (ArrayList<ItemStore>) new Gson().fromJson(jsonResponse, typeToken.type);
                if (storeItems != null) {
                    // The list is shuffled on each load, so the same feed shows its items in a
                    // different order each time.
                    Collections.shuffle(storeItems);
                    ((ItemCategoryTheme) fragment.items.get(position)).arrStore = storeItems;
                }
            }
        } catch (JsonParseException e) {
            // A feed that is not the expected JSON counts as an empty one.
        }
        // Message 1 follows any outcome that does not throw, including an empty or unparsable
        // feed.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because activity-result launchers must be
        // registered before the fragment starts.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new LockToggleCallback(this)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onDestroy() {
        resultLauncher.unregister();
        // viewPager is assigned in onViewCreated; this call removes the same callback registered
        // there.
        viewPager.unregisterOnPageChangeCallback(pageCallback);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved setting on each resume so the switch matches changes made while the
        // screen was away. enableView is null until the view exists.
        if (enableView != null) {
            enableView.setStatus(AppPrefs.isLockScreenEnabled(getContext()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressHelper = new ProgressDialog(view.getContext());
        // The list is created before the adapter because the adapter and the loaders share this
        // one instance.
        items = new ArrayList<>();

        loadingView = view.findViewById(R.id.v_load);
        loadingView.animating = true;
        loadingView.label.setText(R.string.loading);
        loadingView.icon.setImageResource(R.drawable.ic_loading);
        loadingView.icon.clearAnimation();
        loadingView.playPulseAnimation();

        enableView = view.findViewById(R.id.l_enable);
        enableView.setBackgroundResource(R.drawable.bg_layout_setting);
        boolean isEnabled = AppPrefs.isLockScreenEnabled(getContext());
        // Each LockToggleCallback here is a separate instance bound to this fragment.
        enableView.addSwitch(new LockToggleCallback(this), isEnabled);

        pagerAdapter = new ThemeAnimAdapter(view.getContext(), items, new LockToggleCallback(this));
        viewPager = view.findViewById(R.id.vp);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = view.findViewById(R.id.tab_layout);
        viewPager.registerOnPageChangeCallback(pageCallback);

        // The constructor that takes only a Callback binds to the current thread's Looper, here
        // the main thread, so MainHandler handles the loaders' messages there.
        Handler handler = new Handler(new MainHandler(3, this));
        // A fresh thread starts every time the view is created, and each one gets its own handler.
        new Thread(new TaskRunnable(this, 21, handler)).start();
    }
}
