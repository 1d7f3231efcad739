/*
 * Holds one lock-style preview row for FontAndPreviewAdapter in mode 1. It links the row's
 * ViewBackground to its ViewTime and clears the widget container. It keeps the apply mark that the
 * adapter shows for the selected lock, and wires the delete icon to PreviewClickListener action 0
 * and the preview itself to action 1.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.background.ViewBackground;
import com.zenritec.ios.lockscreen.custom.background.ViewTime;

public final class ThemePreviewHolder extends RecyclerView.ViewHolder {

    public final FontAndPreviewAdapter adapter;

    public final ViewBackground background;

    public final View applyButton;

    public ThemePreviewHolder(FontAndPreviewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ViewBackground bg = (ViewBackground) itemView.findViewById(R.id.v_bg);
        this.background = bg;
        ViewTime time = (ViewTime) itemView.findViewById(R.id.v_time);
        bg.timeView = time;
        bg.widgetContainer = null;

        View apply = itemView.findViewById(R.id.v_apply);
        this.applyButton = apply;

        ((ImageView) itemView.findViewById(R.id.im_delete)).setOnClickListener(new PreviewClickListener(this, 0));

        bg.setOnClickListener(new PreviewClickListener(this, 1));
    }

}
