package ui.editor;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ThemeAdListener;

import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

/**
 * Turns the edit pager's swiping on or off from drags on the mask list. onInterceptTouchEvent always returns false, so
 * the list itself still receives and scrolls on every touch.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final LockEditFragment fragment;
    public final RecyclerView recyclerView;
    public int lastX;

    public RecyclerTouchListener(LockEditFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.lastX = 0;
    }

    // The pager may only swipe when the mask list cannot scroll further in the drag direction.
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Any other action, including
        // cancel, leaves the pager setting unchanged.
        int action = motionEvent.getAction();
        if (action == 0) {
            // lastX is not updated during moves, so direction is always judged from the down
            // position.
            this.lastX = (int) motionEvent.getX();
        } else {
            LockEditFragment colorTab = this.fragment;
            boolean enabled = true;
            ActivityEditTheme activity;
            // On release enabled stays true, so the pager is switched back on.
            if (action == 1) {
                this.lastX = 0;
                activity = colorTab.host.activity;
            } else {
                if (action != 2) {
                    return false;
                }
                RecyclerView recyclerView = this.recyclerView;
                // Without a layout manager or adapter, the pager setting is left as it was.
                if (recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
                    return false;
                }
                // An equal x counts as a rightward drag.
                boolean movingLeft = motionEvent.getX() < this.lastX;
                ThemeAdListener themeAdListener = colorTab.host;
                if (movingLeft) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // No completely visible item gives -1, which matches only when the list is empty.
                    enabled = linearLayoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
                } else {
                    LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    enabled = linearLayoutManager2.findFirstCompletelyVisibleItemPosition() == 0;
                }
                activity = themeAdListener.activity;
            }
            activity.passPager.setUserInputEnabled(enabled);
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
