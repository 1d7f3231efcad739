package app.theme.ui;

import androidx.recyclerview.widget.l1_2;

/**
 * The whole item view takes the click, through listener code 14.
 */
public final class ActionViewHolder extends l1_2 {
    public final HomeAdapter adapter;
    public final ClickableItemView itemView;

    public ActionViewHolder(HomeAdapter adapter, ClickableItemView view) {
        super(view);
        this.adapter = adapter;
        this.itemView = view;
        view.setOnClickListener(new com.google.android.material.datepicker.l_2(14, this));
    }
}
