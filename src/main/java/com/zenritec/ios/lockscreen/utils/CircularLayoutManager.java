/*
 * Lays children down a column, pushing each one right along a circle whose radius is centerY, half
 * the RecyclerView's hit-rect height, and shrinking it with its distance from that centre. Each
 * scroll call moves scrollOffset by at most 50 and shifts the starting child whenever the offset
 * passes a child's height. It then re-lays the column through layoutFrom. R must run first because
 * it sets recyclerView and childRect, and visibleRect and centerY are captured on the first d0
 * pass that gets past its B() check. snapToNearestItem centres the closest child, first after
 * layouts and later when scrolling goes idle.
 */
package com.zenritec.ios.lockscreen.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.i1_2;
import androidx.recyclerview.widget.l1_2;
import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.w0_2;

import java.util.List;

public class CircularLayoutManager extends LinearLayoutManager {
    public int scrollOffset;
    public Rect visibleRect;
    public int centerY;
    public Rect childRect;
    public boolean scrolled;

    protected CircularLayoutManager() {
        super(0);
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final void R(RecyclerView recyclerView) {
        // Resets the scroll state each time this runs; d0, layoutFrom and snapToNearestItem rely
        // on the recyclerView and childRect set here.
        this.recyclerView = recyclerView;
        scrollOffset = 0;
        childRect = new Rect();
        scrolled = false;
    }

    public RecyclerView recyclerView;

    @Override
    public final void S(RecyclerView view, c1_2 recycler) {
        j0(recycler);
        recycler.a.clear();
        recycler.f();
    }

    @Override
    public final void h0(int state) {
        // Snaps only when scrolling settles to idle, not during a drag or fling.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            snapToNearestItem();
        }
    }

    @Override
    public final void d0(c1_2 recycler, i1_2 state) {
        if (B() == 0) {
            p(recycler);
            return;
        }
        // Measured once and not refreshed later, so the arc radius and visible bounds keep the
        // first size.
        if (visibleRect == null) {
            visibleRect = new Rect();
            recyclerView.getHitRect(visibleRect);
            centerY = visibleRect.height() / 2;
        }

        int startPosition = 0;

        // Lays out from position 0 only when v() returns 0; otherwise d0 leaves the current
        // children in place.
        if (v() == 0) {
            layoutFrom(startPosition, recycler);
        }
    }

    public final void layoutFrom(int start, c1_2 recycler) {
        // A negative start is clamped to 0.
        if (start < 0) start = 0;

        int offsetY = scrollOffset;

        int left = 0;
        p(recycler);

        for (int i = start; i < B(); i++) {
            View child = recycler.d(i);
            O(child);
            final int wChild = v0_2.A(child) + ((w0_2) child.getLayoutParams()).leftMargin + ((w0_2) child.getLayoutParams()).rightMargin;
            final int hChild = v0_2.z(child) + ((w0_2) child.getLayoutParams()).topMargin + ((w0_2) child.getLayoutParams()).bottomMargin;
            // y is the child's vertical centre, adjusted for decoration insets, relative to
            // centerY. With centerY 500, hChild 200 and offsetY 400, y is 0 and x is left + 500;
            // when |y| exceeds centerY the square root is NaN, and the int cast gives 0.
            int y = (hChild + ((w0_2) child.getLayoutParams()).b.top - ((w0_2) child.getLayoutParams()).b.bottom) / 2 + offsetY - centerY;

            // x lies on a circle of radius centerY, so the centred child sits farthest right.
            int x = (int) (left + Math.sqrt((float) centerY * centerY - y * y));

            // Stop once a child falls outside the visible area
            if (!visibleRect.intersects(visibleRect.left + x, visibleRect.top + offsetY, visibleRect.left + x + wChild, visibleRect.top + offsetY + hChild)) {
                // Stops at the first child that neither intersects nor lies inside the visible
                // rect, so no later position is laid out in this pass.
                if (!visibleRect.contains(visibleRect.left + x, visibleRect.top + offsetY, visibleRect.left + x + wChild, visibleRect.top + offsetY + hChild)) {
                    break;
                }
            }
            b(-1, child, false);

            // Placed at x and offsetY in the parent's coordinates, without the visibleRect offsets
            // used in the test above.
            v0_2.N(child, x, offsetY, x + wChild, offsetY + hChild);
            RecyclerView.getDecoratedBoundsWithMarginsInt(child, childRect);
            int y1Child = child.getTop();
            int y2Child = child.getBottom();
            int centerChildY = (y1Child + y2Child) / 2;
            // Children shrink the farther they are from the vertical center
            float scale = (1f - (float) Math.abs(centerY - centerChildY) / (visibleRect.height() - child.getHeight()));
            // Pivot X at 0 keeps the left edge on the arc while the child shrinks. With a visible
            // height of 1000, a child height of 200, centerY 500 and a child centre at 900, scale
            // is 1 - 400/800 = 0.5.
            child.setPivotX(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Advances by the decorated height so the next child stacks directly below.
            offsetY += childRect.height();
        }

        List<l1_2> scrapList = recycler.d;
        for (int i = 0; i < scrapList.size(); i++) {
            recycler.h(scrapList.get(i).a);
        }

        // Until the first r0 call sets scrolled, every layout ends with a snap; after that, snaps
        // come only from h0.
        if (!scrolled) {
            snapToNearestItem();
        }
    }

    /**
     * Walks children in order and keeps the signed distance from each centre to centerY while it
     * keeps shrinking, stopping at the first child that is no closer. With centres 300, 450 and
     * 600 and centerY 500 it keeps -200, then -50, and stops at 100, scrolling by -50.
     */
    public final void snapToNearestItem() {
        int currentMinDistance = Integer.MAX_VALUE;

        for (int index = 0; index < v(); index++) {
            View view = u(index);

            int y1Child = view.getTop();
            int y2Child = view.getBottom();
            int centerChildY = (y1Child + y2Child) / 2;
            if (Math.abs(centerChildY - centerY) < Math.abs(currentMinDistance)) {
                currentMinDistance = centerChildY - centerY;
            } else {
                break;
            }
        }
        recyclerView.smoothScrollBy(0, currentMinDistance);
    }

    @Override
    public final w0_2 r() {
        return new w0_2(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public final int r0(int dy, c1_2 recycler, i1_2 state) {
        // The first scroll turns off the snap at the end of layoutFrom.
        if (!scrolled) {
            scrolled = true;
        }

        // Limits each step to ±50, so a dy of 120 moves the offset by only 50.
        int main_dy = dy;
        if (dy > 50) main_dy = 50;
        if (dy < -50) main_dy = -50;
        if (v() == 0) {
            return dy;
        }
        System.out.println("Dy:" + dy);

        // When v0_2.H of the last child equals B() - 1 and this step would lift its bottom above
        // the visible height, the column is pinned. The loop walks up from that child, subtracting
        // heights from the visible height until the total is 0 or less. With a height of 1000 and
        // 300 px children this gives 700, 400, 100 and then -200, which becomes the offset, and
        // the method returns 0.
        if (v0_2.H(u(v() - 1)) == B() - 1) {
            RecyclerView.getDecoratedBoundsWithMarginsInt(u(v() - 1), childRect);
            if (childRect.bottom - main_dy < visibleRect.height()) {
                int total = visibleRect.height();
                int positionToFillTop = v0_2.H(u(0));
                for (int i = v() - 1; i >= 0; i--) {
                    View view = u(i);
                    RecyclerView.getDecoratedBoundsWithMarginsInt(view, childRect);
                    total -= childRect.height();
                    if (total > 0) {
                        continue;
                    }
                    scrollOffset = total;
                    // Keeps the offset within (-height, 0]; a remainder of exactly -300 with a 300
                    // px child becomes 0.
                    if (scrollOffset <= -childRect.height()) {
                        scrollOffset += childRect.height();
                    }
                    positionToFillTop = v0_2.H(view);
                    if (positionToFillTop >= B()) {
                        positionToFillTop = B() - 1;
                    }
                    break;
                }
                layoutFrom(positionToFillTop, recycler);
                return 0;
            }
        }

        // A positive dy lowers scrollOffset, moving content up.
        scrollOffset -= main_dy;

        View view = u(0);
        RecyclerView.getDecoratedBoundsWithMarginsInt(view, childRect);
        int positionToFillTop = v0_2.H(view);
        int offset = scrollOffset;
        Log.e("AAA", offset + "");

        int height = childRect.height();
        // A positive offset leaves a gap above the first child, so layout steps back one child and
        // the offset drops by its height: 20 with a 300 px child becomes -280. Stepping back to -1
        // resets to 0 and returns 0.
        if (offset > 0) {
            scrollOffset = offset - height;
            positionToFillTop--;
            if (positionToFillTop == -1) {
                scrollOffset = 0;
                layoutFrom(0, recycler);
                return 0;
            }
        } else if (offset <= -height) {
            scrollOffset = offset + childRect.height();
            ++positionToFillTop;
        }
        layoutFrom(positionToFillTop, recycler);
        // Returns the full requested dy even though the offset moved by the clamped amount.
        return dy;
    }
}
