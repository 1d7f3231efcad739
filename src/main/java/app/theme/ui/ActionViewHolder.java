/*
 * Holds one row's cell view with its adapter and sends taps on the whole cell to a ClickAction
 * built with code 14 and this holder.
 */
package app.theme.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;
    public final EmojiCellView itemView;

    public ActionViewHolder(HomeAdapter adapter, EmojiCellView view) {
        super(view);
        this.adapter = adapter;
        this.itemView = view;
        view.setOnClickListener(new com.google.android.material.datepicker.ClickAction(14, this));
    }
}
