/*
 * Holder for one online-font row: HomeAdapter writes the family name into fontText. A ClickAction
 * built from code 4 and this holder is set on the text view, not on the row.
 */
package app.theme.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;


import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;

public final class FontViewHolder extends RecyclerView.ViewHolder {

    public final MyText fontText;
    public final HomeAdapter adapter;

    public FontViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        fontText = itemView.findViewById(R.id.tv_font);
        fontText.setOnClickListener(new com.google.android.material.datepicker.ClickAction(4, this));
    }
}
