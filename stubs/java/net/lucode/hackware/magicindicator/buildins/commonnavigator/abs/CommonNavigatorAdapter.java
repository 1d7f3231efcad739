package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MagicIndicator's navigator adapter (see MagicIndicator in stubs/): the page count
 * and one title view per page.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /**
     * The library returns IPagerTitleView, not View.
     */
    public abstract View getTitleView(Context context, int index);
}
