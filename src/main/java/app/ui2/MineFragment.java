/*
 * Home tab with two child pages, the lock list and the theme editor, shown in a ViewPager2 with a
 * two-title tab strip. Both children are created in onCreate, before onViewCreated adds them to
 * the pager adapter. updateLock keeps the lock list in step with an edited lock. When the edited
 * lock is the one in use, updateLock also saves it and tells LockService to change theme.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.service.LockService;

import app.badge.AppPrefs;
import app.theme.ui.PagerFragmentAdapter;
import app.theme.ui.WallpaperChoiceListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.mine.LockListModel;
import app.mine.ThemeEditor;

public class MineFragment extends HomeFragment {
    public ViewPager2 viewPager;
    public LockListModel lockPanel;
    public ThemeEditor themeEditor;
    public MagicIndicator tabIndicator;
    public WallpaperChoiceListener themeListener;

    public final androidx.viewpager2.adapter.PageCallback pageCallback = new androidx.viewpager2.adapter.PageCallback(4, this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the animation screen's layout; onViewCreated sets the title to the mine string.
        return inflater.inflate(R.layout.fragment_animation, container, false);
    }

    @Override
    public void onDestroy() {
        viewPager.unregisterOnPageChangeCallback(pageCallback);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(R.string.mine);
        viewPager = view.findViewById(R.id.vp);

        PagerFragmentAdapter pagerAdapter = new PagerFragmentAdapter(
                getChildFragmentManager(), getLifecycle());
        ArrayList tabFragments = pagerAdapter.fragments;
        // The order sets the tab positions, 0 and 1, that the two titles from TabPagerAdapter kind
        // 1 refer to.
        tabFragments.add(lockPanel);
        tabFragments.add(themeEditor);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = view.findViewById(R.id.tab_layout);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.65f);
        // Kind 1 gives a fixed count of two and routes tab taps to this fragment's viewPager.
        navigator.setAdapter(new TabPagerAdapter(this, 1));
        tabIndicator.setNavigator(navigator);

        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPanel = new LockListModel();
        themeEditor = new ThemeEditor();
        // themeListener reaches the editor only if it is set before onCreate runs.
        if (themeListener != null) themeEditor.listener = themeListener;
    }

    /**
     * Puts item into the lock list by id: the first entry with the same id is replaced in place,
     * otherwise item is inserted at the top. Example: with ids [5, 7, 9], item id 7 replaces index
     * 1 and notifies a change at 1. With the same ids, item id 3 gives [3, 5, 7, 9] and notifies
     * one insertion at 0.
     */
    public void updateLock(ItemLock item, boolean raise) {
        LockListModel panel = lockPanel;
        boolean added = false;
        int n = panel.items.size();
        for (int i = 0; i < n; i++) {
            ItemLock item2 = (ItemLock) panel.items.get(i);
            if (item2.id == item.id) {
                panel.items.remove(i);
                panel.items.add(i, item);
                panel.adapter.notifyItemChanged(i);
                // Only when the replaced lock is the adapter's selected one is it saved as applied
                // and the service told to change theme.
                if (((ItemLock) panel.adapter.selected).id == item.id) {
                    AppPrefs.saveAppliedLock(panel.getContext(), item);
                    if (panel.getContext() != null) {
                        Intent intent = new Intent(panel.getContext(), LockService.class);
                        intent.setAction("action_change_theme");
                        panel.getContext().startService(intent);
                    }
                }
                added = true;
                break;
            }
        }
        if (!added) {
            panel.items.add(0, item);
            panel.adapter.notifyItemRangeInserted(0, 1);
        }
        // raise also passes item to selectLock, after the list is already updated.
        if (raise) panel.adapter.selectLock(item);
        panel.refresh();
    }
}
