/*
 * Builds one default-color cell in code: a padded RelativeLayout holding a square ImageView swatch
 * and a divider view of the same size, with swatch taps sent to a ClickAction built with code 7
 * and this holder.
 */
package app.theme.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import com.zenritec.ios.lockscreen.R;

public final class ColorSwatchHolder extends RecyclerView.ViewHolder {

    public final View divider;
    public final ImageView swatch;
    public final DefaultColorAdapter adapter;

    public ColorSwatchHolder(DefaultColorAdapter adapter, RelativeLayout parentLayout) {
        super(parentLayout);
        this.adapter = adapter;

        int size = (parentLayout.getResources().getDimensionPixelOffset(R.dimen._34sdp));
        int padding = (parentLayout.getResources().getDimensionPixelOffset(R.dimen._8sdp));
        parentLayout.setPadding(padding, padding, padding, padding);

        this.swatch = new ImageView(parentLayout.getContext());
        parentLayout.addView(swatch, size, size);

        this.divider = new View(parentLayout.getContext());
        divider.setBackgroundResource(R.drawable.bg_divider_color);
        // Both children are added without layout rules, so they share the top-left corner and the
        // divider, added last, is drawn above the swatch; DefaultColorAdapter hides it for the
        // picker entry.
        parentLayout.addView(divider, size, size);

        swatch.setOnClickListener(new com.google.android.material.datepicker.ClickAction(7, this));
    }

}
