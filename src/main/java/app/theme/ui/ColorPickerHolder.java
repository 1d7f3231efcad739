/*
 * Builds one color-list cell in code: a square ColorCircleView added to the given LinearLayout and
 * sized from the screen width, with taps sent to a ClickAction built with code 6 and this holder.
 */
package app.theme.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.widget.LinearLayout;


import com.zenritec.ios.lockscreen.R;

// Holder for one color circle in the color list.
public final class ColorPickerHolder extends RecyclerView.ViewHolder {

    public final ColorCircleView swatch;
    public final ColorPickerAdapter adapter;

    public ColorPickerHolder(ColorPickerAdapter adapter, LinearLayout parent) {
        super(parent);
        this.adapter = adapter;

        Context ctx = parent.getContext();
        this.swatch = new ColorCircleView(ctx);

        int screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
        // The side is 12% of the screen width with integer division, e.g. 1080 px gives 129 px;
        // the cell must be square because ColorCircleView sizes its circles from the width alone.
        int size = (screenWidth * 12) / 100;
        int margin = parent.getResources().getDimensionPixelOffset(R.dimen._5sdp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        parent.addView(swatch, params);

        swatch.setOnClickListener(new com.google.android.material.datepicker.ClickAction(6, this));
    }
}
