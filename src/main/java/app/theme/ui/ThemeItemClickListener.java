/*
 * Handles taps on the wallpaper thumbnails in the theme editor. Action 0 removes the row's path
 * from the adapter's list and, if that path is the one shown, loads the lock background's next
 * path. Any other action opens the image picker for row 0, or loads the tapped row's path into the
 * editor's background view.
 */
package app.theme.ui;

import android.view.View;

import app.callback.ThemeAdListener;
import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.util.ArrayList;

public final class ThemeItemClickListener implements View.OnClickListener {
    // 0 = remove button, 1 = card body.
    public final int action;
    public final RemovableWallpaperHolder holder;

    public ThemeItemClickListener(RemovableWallpaperHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Position 0 is the "add wallpaper" entry, so items are shifted by one.
                int index = holder.getAdapterPosition() - 1;
                String path = (String) ((ArrayList) holder.adapter.items).get(index);
                ((ArrayList) holder.adapter.items).remove(index);
                // The removed item had adapter position index + 1; e.g. a tap on row 3 deletes
                // items[2] and notifies row 3. Only rows from 1 up give a valid index, since row 0
                // would give -1.
                holder.adapter.notifyItemRangeRemoved(index + 1, 1);
                ActivityEditTheme activity = ((ThemeAdListener) holder.adapter.listener).activity;
                // Removing the path that is on screen makes the background view switch to the next
                // path the lock's background gives.
                if (path.equals(activity.backgroundView.getPath())) {
                    activity.backgroundView.loadImage(activity.itemLock.itemBg.nextPath());
                }
                break;
            }
            default: {
                if (holder.getAdapterPosition() == 0) {
                    ActivityEditTheme activity = ((ThemeAdListener) holder.adapter.listener).activity;
                    // resumed is set false on the activity before the picker is launched with the
                    // activity's firstResultLauncher.
                    activity.resumed = false;
                    AppUtils.launchImagePicker(activity.firstResultLauncher);
                } else {
                    ThemeAdListener listener = (ThemeAdListener) holder.adapter.listener;
                    String path = (String) ((ArrayList) holder.adapter.items).get(holder.getAdapterPosition() - 1);
                    listener.activity.backgroundView.loadImage(path);
                }
                break;
            }
        }
    }
}
