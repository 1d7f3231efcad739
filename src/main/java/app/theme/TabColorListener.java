package app.theme;

import android.view.View;

import com.zenritec.ios.lockscreen.R;

import tabs.TabItem;
import tabs.TabSelectedListener;

/**
 * The selected tab gets a transparent background, the others get the field background.
 */
public final class TabColorListener implements TabSelectedListener {
    @Override
    public final void onTabSelected(TabItem tabItem) {
        View view = tabItem.view;
        // A tab may have no view yet, and then it is skipped.
        if (view == null) {
            return;
        }
        view.setBackgroundColor(0);
    }

    @Override
    public final void onTabReselected() {
    }

    @Override
    public final void onTabUnselected(TabItem tabItem) {
        View view = tabItem.view;
        if (view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.bg_edt);
    }
}
