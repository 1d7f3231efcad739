/*
 * Holds one font row: it finds the TextView that FontAndPreviewAdapter restyles on bind and sends
 * taps on it to a ClickAction built with code 8 and this holder.
 */
package app.theme.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;


import com.zenritec.ios.lockscreen.R;

public final class FontHolder extends RecyclerView.ViewHolder {

    public final FontAndPreviewAdapter adapter;

    public final TextView fontName;

    public FontHolder(FontAndPreviewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        TextView tv = (TextView) itemView.findViewById(R.id.tv_item_font);
        this.fontName = tv;

        tv.setOnClickListener(new com.google.android.material.datepicker.ClickAction(8, this));
    }

}
