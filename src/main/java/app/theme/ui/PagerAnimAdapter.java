package app.theme.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l1_2;

import app.lockscreen.util.AppUtils;

import com.google.android.gms.internal.measurement.z1_2;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.anim.ItemPagerAnim;

import java.util.ArrayList;

/**
 * Outer pager list in which each item binds its images into a nested ThemeAnimAdapter.
 */
public final class PagerAnimAdapter extends androidx.recyclerview.widget.k0_2 {

    public final ImageListener listener;
    public final ArrayList<ItemPagerAnim> items;
    public final boolean isSupported;
    public final boolean isAbTestEnabled;

    public PagerAnimAdapter(Context context, ArrayList<ItemPagerAnim> items, ImageListener listener) {
        this.items = items;
        this.listener = listener;
        // The paid state and A/B flag are read once here. Later changes need a new adapter.
        this.isSupported = AppUtils.isPaidUser(context);
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The flag is the "a_b_test" key in the "preferences" file, defaulting to false.
        boolean abTest = prefs.getBoolean("a_b_test", false);
        this.isAbTestEnabled = abTest;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final l1_2 h(RecyclerView parent, int viewType) {
        View itemView = z1_2.j(parent, R.layout.item_pager_widget_anim, parent, false);
        return new NestedListViewHolder(this, itemView, listener);
    }

    @Override
    public final void g(l1_2 holder, int position) {
        NestedListViewHolder holder1 = (NestedListViewHolder) holder;
        ItemPagerAnim item = items.get(position);
        ArrayList<ItemImage> imageJson = item.arrJson;
        ThemeAnimAdapter widgetAdapter = holder1.widgetAdapter;
        ArrayList items = widgetAdapter.items;
        // The nested list is cleared and refilled on every bind, because holders are reused across
        // pages.
        items.clear();
        boolean valid = imageJson != null && !imageJson.isEmpty();
        if (valid) {
            // Non-premium lists get a leading null entry. A null or empty arrJson leaves the list
            // empty, with no null.
            if (!widgetAdapter.premium) {
                items.add(null);
            }
            items.addAll(imageJson);
        }
        // d() is called after the refill in every case, including when the list is left empty.
        widgetAdapter.d();
    }
}
