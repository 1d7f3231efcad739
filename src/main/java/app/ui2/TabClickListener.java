/*
 * Tab tap handler that moves the owning fragment's ViewPager2 to the tapped position. kind 0
 * treats the owner as AnimationFragment, 1 as MineFragment, 2 as StoreFragment, and any other
 * value as WallpaperFragment.
 */
package app.ui2;

import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public final class TabClickListener implements View.OnClickListener {

    public final CommonNavigatorAdapter pagerAdapter;
    public final int position;
    public final int kind;

    /**
     * The adapter is stored as its base type and cast back to TabPagerAdapter on click to reach
     * owner.
     */
    public TabClickListener(TabPagerAdapter pagerAdapter, int position, int kind) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // kind uses TabPagerAdapter's numbering, and the owner cast throws if the two disagree.
        switch (kind) {
            case 0: {
                AnimationFragment owner = (AnimationFragment) ((TabPagerAdapter) pagerAdapter).owner;
                owner.viewPager.setCurrentItem(position);
                break;
            }
            case 1: {
                MineFragment owner = (MineFragment) ((TabPagerAdapter) pagerAdapter).owner;
                owner.viewPager.setCurrentItem(position);
                break;
            }
            case 2: {
                StoreFragment owner = (StoreFragment) ((TabPagerAdapter) pagerAdapter).owner;
                owner.viewPager.setCurrentItem(position);
                break;
            }
            default: {
                WallpaperFragment owner = (WallpaperFragment) ((TabPagerAdapter) pagerAdapter).owner;
                owner.viewPager.setCurrentItem(position);
            }
        }
    }
}
