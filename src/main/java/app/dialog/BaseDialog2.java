/*
 * Base for dialogs drawn as a centred rounded panel on a transparent window with no title bar,
 * which the back key cannot dismiss. Subclasses call super.onCreate first, which builds the panel
 * and stores it in contentLayout, and then add their own rows to it. createOverlay makes the faint
 * dark views that subclasses add at 1 px height as separator lines.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.lockscreen.util.AppUtils;

public abstract class BaseDialog2 extends Dialog {
    /**
     * Null until onCreate runs, so subclasses may only add children after calling super.onCreate.
     */
    public LinearLayout contentLayout;

    public BaseDialog2(Context context) {
        super(context);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before any content is
        // set.
        requestWindowFeature(1);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCancelable(false);
    }

    public final View createOverlay() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The panel is 72% of screen width and wraps its height, e.g. 1080 * 72 / 100 = 777 px on
        // a 1080 px screen.
        linearLayout.addView(this.contentLayout, (widthPixels * 72) / 100, -2);
        setContentView(linearLayout);
        LinearLayout linearLayout2 = this.contentLayout;
        // The corner radius is 5% of screen width, e.g. 54 px at 1080 px.
        linearLayout2.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#efffffff"), (widthPixels * 4.0f) / 80.0f));
    }
}
