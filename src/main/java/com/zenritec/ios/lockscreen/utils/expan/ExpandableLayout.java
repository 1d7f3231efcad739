/*
 * A FrameLayout that measures its children normally and then scales its own height by expansion,
 * so the content is clipped as the fraction drops. setExpanded either jumps to the target or runs
 * a 300 ms ValueAnimator whose updates go through setExpansion, and each step asks for a new
 * layout. state tracks the direction and the end of the move.
 */
package com.zenritec.ios.lockscreen.utils.expan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that shows its content at a height fraction (expansion) between 0 (collapsed) and 1
 * (expanded). state: 0 collapsed, 1 collapsing, 2 expanding, 3 expanded.
 */
public class ExpandableLayout extends FrameLayout {
    public int state;
    public float expansion;
    public ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A running animation is cancelled first, so a new call always takes over from the current
     * fraction instead of fighting the old animator.
     */
    public final void setExpanded(final boolean expand, boolean animate) {
        final float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Without animation, or when the fraction is already at the target, the state becomes
        // final at once. For example, collapsing from 0 sets state 0 with no animator.
        if (!animate || expansion == target) {
            setExpansion(target);
            state = expand ? 3 : 0;
            return;
        }
        state = expand ? 2 : 1;
        // The animation starts from the current fraction, so reversing halfway from 0.6 animates
        // 0.6 to 0 over the full 300 ms.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(300L);
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after a cancel as well. This flag keeps a
            // cancelled animator from overwriting the state the newer call has set.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    state = expand ? 3 : 0;
                }
            }
        });
        animator.start();
    }

    public final void setExpansion(float expansion) {
        this.expansion = expansion;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are measured at full size and only this view's height is scaled. A measured
        // height of 400 at an expansion of 0.25 gives 100 px.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
