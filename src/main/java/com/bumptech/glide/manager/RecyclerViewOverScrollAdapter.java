/*
 * Answers for one RecyclerView whether it can still scroll toward its start or its end, on the
 * axis chosen by the vertical flag.
 */
package com.bumptech.glide.manager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Over-scroll adapter of a RecyclerView for gesture.SwipeHelper: tells whether the list is at
 * its start or end, in the scroll direction of its layout manager.
 */
public final class RecyclerViewOverScrollAdapter {
    public final RecyclerView recyclerView;

    public RecyclerViewOverScrollAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final boolean isInAbsoluteStart(boolean vertical) {
        // Direction -1 asks about the start. Being unable to scroll means the list is at its
        // start, which also holds when its content is too short to scroll at all.
        return vertical ? !recyclerView.canScrollVertically(-1) : !recyclerView.canScrollHorizontally(-1);
    }

    public final boolean isInAbsoluteEnd(boolean vertical) {
        return vertical ? !recyclerView.canScrollVertically(1) : !recyclerView.canScrollHorizontally(1);
    }
}
