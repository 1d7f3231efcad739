/*
 * Shows animation groups in a ViewPager2 and fills them from a remote JSON feed. onViewCreated
 * builds an empty list, hands that same list to the adapter, registers the page callback and then
 * calls loadData. loadData starts the TaskRunnable on a new thread with a main-thread handler. The
 * static loaders fetch text, parse it with Gson and send message 1 to that handler. loadAnimations
 * adds the groups through the handler; loadPagerAnims sets the shuffled image list of the group at
 * one index.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.anim.ItemPagerAnim;

import app.broadcast.TaskRunnable;
import app.dialog.ProgressDialog;
import app.lockscreen.util.AppUtils;
import app.theme.ui.ImageListener;
import app.theme.ui.PagerAnimAdapter;
import app.widget.MainHandler;

import java.util.ArrayList;
import java.util.Collections;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AnimationFragment extends HomeFragment implements ImageListener {
    public ViewPager2 viewPager;

    public MagicIndicator tabIndicator;
    public ProgressDialog loadingDialog;
    public PagerAnimAdapter adapter;
    /**
     * Raw list shared with the adapter; each element is cast to ItemPagerAnim when read here and
     * in TabPagerAdapter.
     */
    public ArrayList items;
    public ImageListener listener;

    public final androidx.viewpager2.adapter.PageCallback pageCallback = new androidx.viewpager2.adapter.PageCallback(3, this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation, container, false);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated, where viewPager is assigned.
        viewPager.unregisterOnPageChangeCallback(pageCallback);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new ProgressDialog(view.getContext());
        items = new ArrayList<>();
        // The adapter holds this same list object, so later additions to items reach the pager
        // once it is notified.
        adapter = new PagerAnimAdapter(view.getContext(), items, this);
        viewPager = view.findViewById(R.id.vp);
        viewPager.setAdapter(adapter);
        tabIndicator = view.findViewById(R.id.tab_layout);
        viewPager.registerOnPageChangeCallback(pageCallback);
        // Called last, after the adapter and page callback exist, since the load results are
        // delivered to them.
        loadData();
    }

    @Override
    public void onImageSelected(ItemImage item) {
        // With no listener set, a picked image is dropped.
        if (listener != null) listener.onImageSelected(item);
    }

    public static void loadAnimations(AnimationFragment that, Handler callback) {
        String url = System.getProperty("catalogue.content.host", "https://content.example") + "/scl/fi/placeholder/" +
                "Anim_Widget.json?rlkey=YOUR_RLKEY&dl=0";
        String jsonText = AppUtils.fetchUrlText(url);
        try {
            // An empty body skips parsing, and a JsonParseException is swallowed; in both cases
            // message 1 is still sent, so the handler hears that the load ended.
            if (!jsonText.isEmpty()) {
                Gson gson = new Gson();
                // The token supplies the full ArrayList<ItemPagerAnim> type, so Gson builds typed
                // elements.
                ArrayList<ItemPagerAnim> arrayList = gson.fromJson(jsonText, new PagerAnimListTypeToken().type);
                if (arrayList != null) {
                    // Added on the handler's thread, which the pager reads the list on.
                    callback.post(() -> that.items.addAll(arrayList));
                }
            }
        } catch (JsonParseException e) {
            // A feed that is not the expected JSON counts as an empty one.
        }
        // Sent after the post above on the same handler, so the queue runs the addAll before
        // message 1 is handled.
        callback.sendEmptyMessage(1);
    }

    public static void loadPagerAnims(AnimationFragment that, String url, int index, Handler callback) {
        // Swaps a shared-link host for its direct-download host so the fetch returns the file
        // itself; URLs without that text pass through unchanged.
        url = url.replace("www.dropbox", "dl.dropboxusercontent");
        String jsonText = AppUtils.fetchUrlText(url);
        try {
            if (!jsonText.isEmpty()) {
                Gson gson = new Gson();
                ArrayList<ItemImage> arrayList = gson.fromJson(jsonText, new ImageListTypeToken().type);
                if (arrayList != null) {
                    // Shuffled so the group's images come out in a new order on each load.
                    Collections.shuffle(arrayList);
                    // index must be a valid position in items that holds an ItemPagerAnim, or this
                    // throws.
                    ItemPagerAnim item = (ItemPagerAnim) that.items.get(index);
                    item.arrJson = arrayList;
                }
            }
        } catch (JsonParseException e) {
            // A feed that is not the expected JSON counts as an empty one.
        }
        callback.sendEmptyMessage(1);
    }

    public void loadData() {
        loadingDialog.setMessage(R.string.loading);
        AnimationFragment that = this;
        // new Handler(callback) binds to the calling thread's looper; loadData runs from
        // onViewCreated on the main thread, so the handler's messages are handled on the main
        // thread while the TaskRunnable works on its own thread.
        Handler mainHandler = new Handler(new MainHandler(2, that));
        new Thread(new TaskRunnable(that, 20, mainHandler)).start();
    }
}
