/*
 * Shows one date style's text on a single black line, with text size and padding taken from the
 * screen width.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.zenritec.ios.lockscreen.custom.MyText;

import app.lockscreen.util.AppUtils;

/**
 * One option row of the date panel: the date line as date style `type` shows it now.
 */
public final class WidgetOptionView extends MyText {
    public int type;

    public WidgetOptionView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        setTextColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100f);
        setPadding(width / 20, width / 30, width / 20, width / 30);
    }

    public void setType(int type) {
        this.type = type;
        // The text is rendered once here and is not refreshed by this class as the clock moves;
        // calling setType again re-renders it.
        setText(AppUtils.getDateDisplay(getContext(), type));
    }
}
