/*
 * Holds the adapter and the im_item_preview image. Only a tap on that image, not on the whole row,
 * goes to a ClickAction built with code 12 and this holder.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;
    public final ImageView previewView;

    public PreviewViewHolder(HomeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.previewView = (ImageView) view.findViewById(R.id.im_item_preview);
        this.previewView.setOnClickListener(new com.google.android.material.datepicker.ClickAction(12, this));
    }
}
