/*
 * Shared base for theme editor panels. It keeps the activity, the lock being edited, the container
 * and a dismiss callback for subclasses. show() adds the inflated panel to the bottom of the
 * container on first use and slides it up from below.
 */
package app.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import app.callback.ThemeTransitionReverser;

/**
 * Base for a bottom panel in the theme editor. It inflates the shared layout, sets the title from
 * the string resource titleRes and wires the close button.
 */
public abstract class ThemeEditorSection {
    public final ActivityEditTheme activity;
    public final RelativeLayout container;
    public final int closeButtonId;
    public boolean isShown;
    public final ItemLock lock;
    public final Runnable onDismiss;
    public final RelativeLayout rootView;

    public ThemeEditorSection(int titleRes, RelativeLayout relativeLayout, ItemLock itemLock, ActivityEditTheme activityEditTheme, ThemeTransitionReverser themeTransitionReverser) {
        this.activity = activityEditTheme;
        this.lock = itemLock;
        this.container = relativeLayout;
        this.onDismiss = themeTransitionReverser;
        RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater.from(activityEditTheme).inflate(R.layout.layout_mode_edit, null);
        this.rootView = relativeLayout2;
        // Action 0 does nothing, so taps on the panel are handled here and do not pass to views
        // behind it.
        relativeLayout2.setOnClickListener(new SocialLinkListener(0));
        relativeLayout2.findViewById(R.id.im_close).setOnClickListener(new com.google.android.material.datepicker.ClickAction(18, this));
        ((MyText) relativeLayout2.findViewById(R.id.tv_title)).setText(titleRes);
        // Subclasses place their content below this id.
        this.closeButtonId = R.id.im_close;
    }

    public final void show() {
        this.isShown = true;
        RelativeLayout relativeLayout = this.rootView;
        int widthPixels = relativeLayout.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout relativeLayout2 = this.container;
        // The panel is added only when it is not yet a child, so repeated show calls reuse the
        // same view.
        if (relativeLayout2.indexOfChild(relativeLayout) == -1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout2.addView(relativeLayout, layoutParams);
        }
        relativeLayout2.setVisibility(View.VISIBLE);
        // The panel starts one screen width below its place and animates to 0 over 500 ms; at 1080
        // pixels wide it starts 1080 pixels down.
        relativeLayout.setTranslationY(widthPixels);
        relativeLayout.animate().translationY(0.0f).setDuration(500L).withEndAction(null).start();
    }
}
