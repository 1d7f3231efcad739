/*
 * Tab-strip adapter shared by the home fragments, with kind selecting the owner's class. Kind 0 is
 * AnimationFragment, 1 is MineFragment, 2 is StoreFragment, and other values are
 * WallpaperFragment. The tab count and each title come from that owner's list, except kind 1,
 * which has two fixed titles. Each title view is a centered white TextView whose tap is handled by
 * a TabClickListener with the same index and kind.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.ItemCategoryTheme;
import com.zenritec.ios.lockscreen.item.anim.ItemPagerAnim;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public final class TabPagerAdapter extends CommonNavigatorAdapter {

    public final HomeFragment owner;
    public final int kind;

    public TabPagerAdapter(HomeFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Kind 1 is fixed at two; the other kinds read the owner's current list size on each call.
        switch (kind) {
            case 0: {
                AnimationFragment o = (AnimationFragment) owner;
                return o.items.size();
            }
            case 1:
                return 2;
            case 2: {
                StoreFragment o = (StoreFragment) owner;
                return o.items.size();
            }
            default: {
                WallpaperFragment o = (WallpaperFragment) owner;
                return o.allWallpapers.size();
            }
        }
    }

    /**
     * The page's name as a tab title; a tap selects that page of the owner's pager.
     */
    @Override
    public View getTitleView(Context context, int index) {
        TextView title = new TextView(context);
        switch (kind) {
            case 0:
                title.setText(((ItemPagerAnim) ((AnimationFragment) owner).items.get(index)).name);
                break;
            case 1:
                // Index 0 shows the theme title; every other index shows wallpaper.
                title.setText(index == 0 ? R.string.theme : R.string.wallpaper);
                break;
            case 2:
                title.setText(((ItemCategoryTheme) ((StoreFragment) owner).items.get(index)).name);
                break;
            default:
                title.setText(((ItemCategoryWallpaper) ((WallpaperFragment) owner).allWallpapers.get(index)).name);
        }
        int padding = context.getResources().getDimensionPixelOffset(R.dimen._8sdp);
        title.setPadding(padding, 0, padding, 0);
        title.setGravity(Gravity.CENTER);
        // The tabs sit on the home screen's dark background.
        title.setTextColor(Color.WHITE);
        // The same kind is passed on so the click casts owner to the matching fragment class.
        title.setOnClickListener(new TabClickListener(this, index, kind));
        return title;
    }
}
