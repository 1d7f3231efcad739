/*
 * Holds one home-list row showing the ViewMaskPreview found by R.id.v_preview, whose taps go to a
 * ClickAction built with code 9 and this holder, which keeps the HomeAdapter.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewMaskPreview;

public final class MaskPreviewHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter adapter;

    public final ViewMaskPreview maskPreview;

    public MaskPreviewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ViewMaskPreview vp = (ViewMaskPreview) itemView.findViewById(R.id.v_preview);
        this.maskPreview = vp;

        vp.setOnClickListener(new com.google.android.material.datepicker.ClickAction(9, this));
    }

}
