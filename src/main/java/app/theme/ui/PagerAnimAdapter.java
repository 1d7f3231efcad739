/*
 * Shows one page per ItemPagerAnim, each page a NestedListViewHolder with its own nested image
 * list. Two flags are read once in the constructor and shared with every holder: isSupported from
 * AppUtils.isPaidUser and isAbTestEnabled from the "a_b_test" preference. Both are final, so a
 * change takes effect only in a new adapter.
 */
package app.theme.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.anim.ItemPagerAnim;

import java.util.ArrayList;

public final class PagerAnimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ImageListener listener;
    public final ArrayList<ItemPagerAnim> items;
    public final boolean isSupported;
    public final boolean isAbTestEnabled;

    public PagerAnimAdapter(Context context, ArrayList<ItemPagerAnim> items, ImageListener listener) {
        this.items = items;
        this.listener = listener;
        this.isSupported = AppUtils.isPaidUser(context);
        // Reads the private "preferences" file; a missing key counts as false.
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        boolean abTest = prefs.getBoolean("a_b_test", false);
        this.isAbTestEnabled = abTest;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_widget_anim, parent, false);
        return new NestedListViewHolder(this, itemView, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NestedListViewHolder holder1 = (NestedListViewHolder) holder;
        ItemPagerAnim item = items.get(position);
        ArrayList<ItemImage> imageJson = item.arrJson;
        ThemeAnimAdapter widgetAdapter = holder1.widgetAdapter;
        ArrayList items = widgetAdapter.items;
        // The nested list is reused across binds, so it is cleared before being refilled from this
        // page's arrJson.
        items.clear();
        boolean valid = imageJson != null && !imageJson.isEmpty();
        // A null or empty arrJson leaves the page with no entries; otherwise a non-premium adapter
        // gets a null entry ahead of the images, so three images give four entries.
        if (valid) {
            if (!widgetAdapter.premium) {
                items.add(null);
            }
            items.addAll(imageJson);
        }
        // notifyDataSetChanged() is called after the refill in every case, including when the list
        // is left empty.
        widgetAdapter.notifyDataSetChanged();
    }
}
