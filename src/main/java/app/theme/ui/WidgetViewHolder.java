/*
 * Holds a widget row. Taps on the ll_widget layout go to a ClickAction with code 13 and this
 * holder. The premium badge is looked up after the listener is set and is kept in a public field.
 */
package app.theme.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;

public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;
    public final View premiumBadge;
    public final LinearLayout widgetLayout;

    public WidgetViewHolder(HomeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.widgetLayout = (LinearLayout) view.findViewById(R.id.ll_widget);
        this.widgetLayout.setOnClickListener(new com.google.android.material.datepicker.ClickAction(13, this));
        this.premiumBadge = view.findViewById(R.id.im_premium);
    }
}
