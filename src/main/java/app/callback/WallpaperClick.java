/*
 * Handles taps on the wallpaper screen: mode 0 goes back, and any other mode shows a saving
 * message, picks a new file path and runs a TaskRunnable with code 26 on a new thread. The worker
 * gets a Handler for reporting back.
 */
package app.callback;

import android.os.Handler;
import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityShowWallpaper;
import app.broadcast.TaskRunnable;
import app.lockscreen.util.AppUtils;
import app.widget.MainHandler;

public final class WallpaperClick implements View.OnClickListener {

    private final int mode;
    private final ActivityShowWallpaper activity;

    public WallpaperClick(ActivityShowWallpaper activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            default: {
                // The saving state shows first; the path "<wallpaper dir>/<current millis>.jpg" is
                // put in activity.path before the thread starts.
                activity.helper.setMessage(R.string.saving);
                StringBuilder sb = new StringBuilder();
                sb.append(AppUtils.getWallpaperLockDir(activity));
                sb.append("/");
                sb.append(System.currentTimeMillis());
                sb.append(".jpg");
                activity.path = sb.toString();
                // The Handler is created here, on the click's thread, so its messages are handled
                // by MainHandler with code 7 on that thread's looper, not on the worker.
                new Thread(new TaskRunnable(activity, 26, new Handler(new MainHandler(7, activity)))).start();
            }
        }
    }
}
