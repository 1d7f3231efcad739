/*
 * Builds one emoji grid cell: a vertical layout with a selector background holding a centred black
 * TextView sized from the screen width.
 */
package app.theme.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;

public final class EmojiCellView extends LinearLayout {
    public final TextView text;

    public EmojiCellView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.sel_item_emoji);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // A seventh of the screen width: on a 1080 px screen the cell is 154 px wide and 123 px
        // tall (154*4/5), with text 81 px (7.5 percent of 1080).
        int cellSize = width / 7;

        text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 7.5f) / 100f);

        addView(text, cellSize, (cellSize * 4) / 5);
    }
}
