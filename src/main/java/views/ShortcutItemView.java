/*
 * Lays out an icon and a black label in a horizontal row, sizing both from the screen width so the
 * row scales with the display.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenritec.ios.lockscreen.custom.MyText;

/**
 * Header row of a card in the editor's date panel: an icon and a label.
 */
public final class ShortcutItemView extends LinearLayout {
    public final ImageView icon;
    public final MyText label;

    public ShortcutItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        icon = new ImageView(context);
        // On a 1080 px wide screen, the icon is 67 px square after integer division, with 54 px
        // before it and 27 px between it and the label.
        LayoutParams iconParams = new LayoutParams(width / 16, width / 16);
        iconParams.setMargins(width / 20, 0, width / 40, 0);
        addView(icon, iconParams);
        label = new MyText(context);
        label.setTextColor(Color.BLACK);
        // At 1080 px wide, the label text is 46.44 px.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.3f / 100f);
        addView(label, -2, -2);
    }
}
