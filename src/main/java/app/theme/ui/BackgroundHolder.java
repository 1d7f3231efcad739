/*
 * Holds one home-list row with a background preview: the row's ViewBackground is linked to the
 * row's ViewTime, and taps on it go to a ClickAction built with code 11 and this holder.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.background.ViewBackground;
import com.zenritec.ios.lockscreen.custom.background.ViewTime;

public final class BackgroundHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter adapter;

    public final ViewBackground background;

    public BackgroundHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ViewBackground bg = (ViewBackground) itemView.findViewById(R.id.v_bg);
        this.background = bg;

        ViewTime time = (ViewTime) itemView.findViewById(R.id.v_time);
        bg.timeView = time;

        // Only the time view is attached to the background; widgetContainer is cleared for this
        // row.
        bg.widgetContainer = null;

        bg.setOnClickListener(new com.google.android.material.datepicker.ClickAction(11, this));
    }

}
