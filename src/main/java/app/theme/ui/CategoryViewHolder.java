/*
 * Row holder for the category list that caches the icon and title views HomeAdapter binds. It sets
 * a ClickAction, built from code 5 and this holder, as the whole row's click listener, and keeps
 * the adapter reference.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final HomeAdapter adapter;

    public CategoryViewHolder(HomeAdapter adapter, View itemView) {

        super(itemView);
        this.adapter = adapter;
        icon = itemView.findViewById(R.id.im);
        title = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(new com.google.android.material.datepicker.ClickAction(5, this));
    }

}
