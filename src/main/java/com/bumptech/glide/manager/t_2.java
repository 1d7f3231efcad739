package com.bumptech.glide.manager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Over-scroll adapter of a RecyclerView (d) for gesture.SwipeHelper: tells whether the list is at
 * its start or end, in the scroll direction of its layout manager.
 */
public final class t_2 {
    public final RecyclerView d;

    public t_2(RecyclerView recyclerView) {
        this.d = recyclerView;
    }

    public final boolean isInAbsoluteStart(boolean vertical) {
        return vertical ? !d.canScrollVertically(-1) : !d.canScrollHorizontally(-1);
    }

    public final boolean isInAbsoluteEnd(boolean vertical) {
        return vertical ? !d.canScrollVertically(1) : !d.canScrollHorizontally(1);
    }
}
