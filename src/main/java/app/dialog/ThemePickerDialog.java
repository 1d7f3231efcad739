/*
 * Bottom sheet that lists widget items in a grid of two horizontally scrolling rows. onCreate
 * slides the sheet up from below the screen. A tap on the backdrop or the close icon, or picking
 * an item, slides it back down through hideWithAnimation. Picking an item first stores it in
 * selectedItem. The visible flag makes hiding run once, and EndAction runs when the slide-out
 * finishes.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.SocialLinkListener;
import app.theme.WidgetCallback;
import app.theme.ui.HomeAdapter;
import app.theme.ui.ItemWidgetListener;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.util.ArrayList;

public final class ThemePickerDialog extends Dialog implements ItemWidgetListener {
    public static final int UNSET_CODE = 0;
    public final ArrayList items;
    public final ItemWidgetListener listener;
    /**
     * The inflated sheet, which is both animated and the parent for lookups of the close icon; it
     * is null before onCreate.
     */
    public View overlayView;
    public ItemWidget selectedItem;
    /**
     * True from the end of onCreate until the first hide, and it blocks a second slide-out on
     * repeated taps.
     */
    public boolean visible;

    public ThemePickerDialog(ActivityEditTheme activityEditTheme, ArrayList arrayList, WidgetCallback widgetCallback) {
        super(activityEditTheme);
        requestWindowFeature(1);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCancelable(false);
        this.items = arrayList;
        this.listener = widgetCallback;
    }

    @Override // app.theme.ui.ItemWidgetListener
    public final void onItemWidgetClick(ItemWidget itemWidget) {
        // Stored before hiding, so the item is in place by the time the slide-out's end action
        // runs.
        this.selectedItem = itemWidget;
        hideWithAnimation();
    }

    public final void hideWithAnimation() {
        if (this.visible) {
            this.visible = false;
            // Slides the sheet down by its own height over 500 ms, and EndAction runs only when
            // the motion ends.
            this.overlayView.animate().translationY(this.overlayView.getHeight()).setDuration(500L).withEndAction(new androidx.activity.EndAction(28, this)).start();
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        // This full-screen column acts as the backdrop: taps that reach it hide the dialog.
        // Bottom gravity pins the sheet to the bottom edge.
        linearLayout2.setOnClickListener(new DialogClickListener(this, 0));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.BOTTOM);
        // The column spans the full screen so that any tap outside the sheet lands on its
        // listener.
        linearLayout.addView(linearLayout2, widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
        this.overlayView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom, null);
        // Giving the sheet its own click listener makes it consume taps, so taps on the sheet do
        // not reach the backdrop listener.
        this.overlayView.setOnClickListener(new SocialLinkListener(2));
        linearLayout2.addView(this.overlayView, widthPixels, -2);
        setContentView(linearLayout);
        this.overlayView.findViewById(R.id.im_close).setOnClickListener(new DialogClickListener(this, 1));
        // The list is found on the dialog, which works only after setContentView above.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setAdapter(new HomeAdapter(this.items, this, 7));
        // Span count 2 with orientation 0, which is horizontal, gives two rows that scroll
        // sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, 0, false));
        // Set before the animation starts, so a close tap during the slide-in can still hide the
        // sheet.
        this.visible = true;
        // The sheet starts one screen width below its resting place, e.g. 1080 px, and animates to
        // 0 over 500 ms.
        this.overlayView.setTranslationY(widthPixels);
        this.overlayView.animate().translationY(0.0f).setDuration(500L).withEndAction(null).start();
    }
}
