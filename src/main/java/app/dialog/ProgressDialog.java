/*
 * Small modal panel with a message over a spinner, sized from screen width, with no title bar,
 * that the back key cannot dismiss. setMessage stores the message resource, updates the label if
 * it already exists and shows the dialog if it is hidden. Because onCreate runs on the first show,
 * a message set before that is read from the stored field when the label is built. A stored value
 * of 0 falls back to the ads_load string.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;

import app.ui2.FontUtils;

public final class ProgressDialog extends Dialog {
    public TextView messageView;
    /**
     * Despite its name, this holds a string resource id for the message, and 0 means no message
     * has been set.
     */
    public int progress;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCancelable(false);
    }

    public final void setMessage(int messageRes) {
        // Stored before show() so that onCreate, which builds the label during the first show, can
        // read it.
        this.progress = messageRes;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(messageRes);
        }
        // Calling this repeatedly while visible only swaps the text.
        if (isShowing()) {
            return;
        }
        show();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout panelLayout = new LinearLayout(getContext());
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int parseColor = Color.parseColor("#f1ffffff");
        // The corner radius is half of 5% of screen width, e.g. 54 / 2 = 27 px at 1080 px.
        int cornerSize = widthPixels / 20;
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, so only the corner radius rounds it.
        drawable.setShape(0);
        drawable.setCornerRadius(cornerSize / 2.0f);
        drawable.setColor(parseColor);
        panelLayout.setBackground(drawable);
        // The panel is half of screen width, e.g. 540 px at 1080 px, and wraps its content height.
        rootLayout.addView(panelLayout, widthPixels / 2, -2);
        setContentView(rootLayout);
        this.messageView = new TextView(getContext());
        TextView textView = this.messageView;
        int messageRes = this.progress;
        if (messageRes == 0) {
            messageRes = R.string.ads_load;
        }
        textView.setText(messageRes);
        this.messageView.setTextColor(Color.parseColor("#454545"));
        // From API 28 a medium-weight sans-serif comes from FontUtils, while older versions use
        // plain sans-serif with style 0, which is normal.
        if (Build.VERSION.SDK_INT >= 28) {
            TextView textView2 = this.messageView;
            textView2.setTypeface(FontUtils.makeMediumWeight(Typeface.SANS_SERIF));
        } else {
            TextView textView3 = this.messageView;
            textView3.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
        }
        // Text is 4% of screen width, e.g. 43.2 px at 1080 px.
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 4.0f) / 100.0f);
        TextView textView4 = this.messageView;
        // At 1080 px this gives 60 px above the text and 21 px below it.
        textView4.setPadding(0, widthPixels / 18, 0, widthPixels / 50);
        panelLayout.addView(this.messageView, -2, -2);
        ProgressBar progressBar = new ProgressBar(getContext());
        // The spinner is a square of 5% of screen width, 54 px at 1080 px, with a 60 px bottom
        // margin at that width.
        int barSize = widthPixels / 20;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(barSize, barSize);
        layoutParams.setMargins(0, 0, 0, widthPixels / 18);
        panelLayout.addView(progressBar, layoutParams);
    }
}
