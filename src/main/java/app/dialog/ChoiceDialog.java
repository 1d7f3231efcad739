/*
 * Builds one of two inflated panels, chosen by optionType. Type 0 shows the enable-lock panel with
 * a close icon and a switch row. Any other value shows the pick-style panel, whose three option
 * rows each get a ChoiceClickListener. Each branch calls super.onCreate and then setContentView
 * with its own centring layout, which replaces the base panel, so contentLayout is never shown
 * here.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.compat.CallbackDispatcher;
import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewItem;

public final class ChoiceDialog extends BaseDialog2 {
    public final int optionType;
    public final Object optionData;

    public ChoiceDialog(int type, Context context, Object data) {
        super(context);
        this.optionType = type;
        this.optionData = data;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only 0 is matched; every other value, including negatives, falls to the pick-style
        // panel.
        switch (this.optionType) {
            case 0:
                super.onCreate(savedInstanceState);
                int width = getContext().getResources().getDisplayMetrics().widthPixels;
                LinearLayout layout = new LinearLayout(getContext());
                layout.setGravity(Gravity.CENTER);
                // This replaces the content that super.onCreate set, so only this layout and the
                // inflated view below are visible.
                setContentView(layout);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_enable_lock, null);
                // Panel is 80% of screen width with a 5% corner radius, e.g. 864 px and 54 px at
                // 1080 px.
                view.setBackground(AppUtils.createRoundedDrawable(Color.WHITE, width * 4.0f / 80.0f));
                layout.addView(view, (width * 4) / 5, -2);
                view.findViewById(R.id.im_close).setOnClickListener(
                        new com.google.android.material.datepicker.ClickAction(20, this));
                var enableItem = (ViewItem) view.findViewById(R.id.l_enable);
                enableItem.addSwitch(new CallbackDispatcher(
                        19, this), false);
                break;
            default:
                super.onCreate(savedInstanceState);
                int width2 = getContext().getResources().getDisplayMetrics().widthPixels;
                LinearLayout layout2 = new LinearLayout(getContext());
                layout2.setGravity(Gravity.CENTER);
                setContentView(layout2);
                View view2 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pick_style, null);
                // Same geometry as the enable-lock panel, with a slightly translucent white fill.
                view2.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#eaffffff"), width2 * 4.0f / 80.0f));
                layout2.addView(view2, (width2 * 4) / 5, -2);
                // The indexes 0, 1 and 2 tell the listener which of the three rows was tapped:
                // number, pattern or gesture.
                view2.findViewById(R.id.ll_number).setOnClickListener(new ChoiceClickListener(this, 0));
                view2.findViewById(R.id.ll_pattern).setOnClickListener(new ChoiceClickListener(this, 1));
                view2.findViewById(R.id.ll_gesture).setOnClickListener(new ChoiceClickListener(this, 2));
        }
    }
}
