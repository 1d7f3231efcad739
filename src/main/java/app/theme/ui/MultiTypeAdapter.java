/*
 * Drives a RecyclerView in one of two modes fixed by the type given at construction. The mode, not
 * the view type argument, decides how holders are created, counted and bound. In mode 0, each of
 * seven positions becomes an ItemPageViewHolder filled with one emoji category, and data is passed
 * to those holders as their ItemSource. In other modes, data must be an ArrayList of URL strings,
 * each loaded by Glide into an ImageHolder.
 */
package app.theme.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.model.EmojiSmileys;
import app.theme.model.EmojiNature;
import app.theme.model.EmojiFood;
import app.theme.model.EmojiActivities;
import app.theme.model.EmojiTravel;
import app.theme.model.EmojiObjects;
import app.theme.model.EmojiSymbols;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zenritec.ios.lockscreen.R;

import java.util.ArrayList;

/**
 * Type 0 is a fixed pager of seven pages backed by the EmojiSmileys to EmojiSymbols item sets. Any
 * other type shows online previews from an ArrayList of URL strings held in data.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int type;
    /**
     * Holds an ItemSource in mode 0 or an ArrayList of URL strings otherwise; type decides which
     * cast each method applies.
     */
    public final Object data;

    public MultiTypeAdapter(int type, Object data) {
        super();
        this.type = type;
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                return 7;
            default:
                // Outside mode 0 the count is the URL list size, so an empty list shows no rows.
                return ((ArrayList) data).size();
        }

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (type) {
            case 0: {
                ItemPageViewHolder holder = (ItemPageViewHolder) viewHolder;
                // Position 6, and any position beyond it, binds EmojiSymbols.
                switch (position) {
                    case 0:
                        holder.setItems(EmojiSmileys.ITEMS);
                        break;
                    case 1:
                        holder.setItems(EmojiNature.ITEMS);
                        break;
                    case 2:
                        holder.setItems(EmojiFood.ITEMS);
                        break;
                    case 3:
                        holder.setItems(EmojiActivities.ITEMS);
                        break;
                    case 4:
                        holder.setItems(EmojiTravel.ITEMS);
                        break;
                    case 5:
                        holder.setItems(EmojiObjects.ITEMS);
                        break;
                    default:
                        holder.setItems(EmojiSymbols.ITEMS);
                        break;
                }
                break;
            }
            default: {
                ImageHolder holder2 = (ImageHolder) viewHolder;
                String url = ((String) ((ArrayList) this.data).get(position)).replace("www.dropbox", "dl.dropboxusercontent");

                // Glide shows ic_placeholder until the image arrives, then crops it to fill the
                // view and cross-fades it in.
                Glide.with(holder2.image.getContext())
                .load(url)
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder2.image);

                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (type) {
            case 0:
                ItemPageViewHolder holder = new ItemPageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_page, viewGroup, false));
                return holder;

            default:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview_online, viewGroup, false);
                ImageHolder holder1 = new ImageHolder(view);
                // ImageHolder's image field is assigned only here, after construction, so it must
                // be set before the holder is bound.
                holder1.image = view.findViewById(R.id.im_preview);
                return holder1;

        }
    }

}
