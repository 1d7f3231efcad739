/*
 * Handles taps on a lock-style preview row. Action 0 passes the row's ItemLock to
 * LockEditListener.onDeleteLock, and any other value passes it to onSelectLock. The item is looked
 * up at tap time with getAdapterPosition, so it follows the row's current position in the
 * adapter's list.
 */
package app.theme.ui;

import android.view.View;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.dialog.LockEditListener;

import java.util.ArrayList;

public final class PreviewClickListener implements View.OnClickListener {
    // 0 = delete button, 1 = preview body.
    public final int action;
    public final ThemePreviewHolder holder;

    public PreviewClickListener(ThemePreviewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((LockEditListener) holder.adapter.listener).onDeleteLock((ItemLock) ((ArrayList) holder.adapter.items).get(holder.getAdapterPosition()));
                break;
            default:
                ((LockEditListener) holder.adapter.listener).onSelectLock((ItemLock) ((ArrayList) holder.adapter.items).get(holder.getAdapterPosition()));
                break;
        }
    }
}
