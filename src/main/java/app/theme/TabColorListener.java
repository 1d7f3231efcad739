/*
 * Styles the emoji tab strip so the selected tab stands out. The selected tab's view is made
 * transparent, unselected tabs get the bg_edt drawable, and reselecting a tab does nothing. Tabs
 * without a view are skipped.
 */
package app.theme;

import android.view.View;

import com.zenritec.ios.lockscreen.R;

import com.google.android.material.tabs.TabLayout;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        View view = tabItem.view;
        if (view == null) {
            return;
        }
        view.setBackgroundColor(0);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {
        View view = tabItem.view;
        if (view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.bg_edt);
    }
}
