/*
 * Row holder whose only behaviour is sending taps on its ll_go child to a ClickAction built with
 * 15 and the row view.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.ClickAction;
import com.zenritec.ios.lockscreen.R;

public final class GoViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    public GoViewHolder(View view) {
        super(view);

        View.OnClickListener listener = new ClickAction(15, view);
        view.findViewById(R.id.ll_go).setOnClickListener(listener);

    }
}
