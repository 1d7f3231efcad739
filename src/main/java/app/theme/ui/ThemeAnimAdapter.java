/*
 * Adapter with two modes fixed by the constructor used. Mode 0 shows one StorePageHolder page per
 * ItemCategoryTheme and copies that category's stores into the page's HomeAdapter. Mode 1 shows
 * ItemImage previews from a list that starts empty and is filled through the public items field.
 * In mode 1, null entries become GoViewHolder rows, and preview animations run only while their
 * holder is attached to the window.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lockscreen.util.AppUtils;
import app.ui2.LockToggleCallback;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.ItemCategoryTheme;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;

import java.util.ArrayList;

public final class ThemeAnimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int type;
    /**
     * Holds ItemCategoryTheme entries in mode 0, and ItemImage entries or nulls in mode 1.
     */
    public final ArrayList items;
    public final Object listener;
    public final boolean premium;

    public ThemeAnimAdapter(Context context, ArrayList items, LockToggleCallback listener) {
        super();
        type = 0;
        this.items = items;
        this.listener = listener;
        // Paid status is read once, at construction.
        this.premium = AppUtils.isPaidUser(context);
    }

    public ThemeAnimAdapter(boolean premium, ImageListener listener) {
        super();
        this.type = 1;
        this.items = new ArrayList<>();
        this.premium = premium;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (type) {
            case 1:
                // Null entries map to view type 0, which equals GoViewHolder.VIEW_TYPE; mode 0
                // always reports 0.
                return items.get(position) != null ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (type) {


            case 0: {

                StorePageHolder holder = (StorePageHolder) viewHolder;

                ArrayList<ItemStore> list = ((ItemCategoryTheme) items.get(position)).arrStore;

                HomeAdapter adapter = holder.adapter;
                ArrayList itemList = (ArrayList) adapter.items;

                itemList.clear();

                // A category with no stores leaves the page empty; otherwise non-paying users get
                // a null first entry ahead of the stores.
                if (list != null && !list.isEmpty()) {
                    if (!premium) itemList.add(null);
                    itemList.addAll(list);
                }

                adapter.notifyDataSetChanged();

                break;
            }

            default: {
                // GoViewHolder rows have nothing to bind.
                if (!(viewHolder instanceof AnimatedPreviewHolder)) {
                    break;
                }

                AnimatedPreviewHolder holder = (AnimatedPreviewHolder) viewHolder;
                // A recycled holder may still be playing the previous preview, so it is stopped
                // before the new URL is loaded.
                if (holder.previewView.isAnimating()) {
                    holder.previewView.cancelAnimation();
                }

                String url = ((ItemImage) items.get(position)).link;
                holder.previewView.setAnimationFromUrl(url.replace("www.dropbox", "dl.dropboxusercontent"));

                // The badge shows only for premium items when the user has not paid.
                holder.premiumIcon.setVisibility(!premium && ((ItemImage) items.get(position)).isPremium ? View.VISIBLE : View.GONE);

                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (type) {


            case 0:
                // The listener given to the mode 0 constructor as a LockToggleCallback is cast to
                // ItemStoreListener here, so it must implement both.
                return new StorePageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pager_widget_anim, viewGroup, false), (ItemStoreListener) listener);

            default:
                if (viewType == GoViewHolder.VIEW_TYPE) {
                    return new GoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip, viewGroup, false));
                }

                return new AnimatedPreviewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preview_anim, viewGroup, false));
        }
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        switch (type) {
            case 1:
                if (!(viewHolder instanceof AnimatedPreviewHolder)) {
                    break;
                }

                ((AnimatedPreviewHolder) viewHolder).previewView.playAnimation();
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        switch (type) {
            case 1:
                if (!(viewHolder instanceof AnimatedPreviewHolder)) {
                    break;
                }

                ((AnimatedPreviewHolder) viewHolder).previewView.cancelAnimation();
                break;
        }
    }
}
