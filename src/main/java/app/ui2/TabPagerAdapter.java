package app.ui2;

import app.adapter.ObservableAdapter;

public final class TabPagerAdapter extends ObservableAdapter {

    public final HomeFragment owner;
    public final int kind;

    public TabPagerAdapter(HomeFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Kind 1 is fixed at 2, matching MineFragment's two pages. Other kinds read the owner's
        // list, so the count follows its current size.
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
}
