/*
 * Four callbacks, each taking one ItemLock, let theme lists and dialogs report delete, select,
 * edit and apply-with-permission requests to one implementing host.
 */
package app.dialog;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

/**
 * Callbacks of the theme lists: the "My themes" list deletes or selects a theme, and the add-theme
 * dialog hands a picked starter theme on to be edited.
 */
public interface LockEditListener {
    void onDeleteLock(ItemLock item);

    void onSelectLock(ItemLock item);

    void onLockEdited(ItemLock item);

    void checkPermissionsThenApply(ItemLock item);
}
