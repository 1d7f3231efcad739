/*
 * Receives download results for a theme preview and updates the ActivityPreviewTheme reached
 * through activityRef. Result 100 carries one of three flags: started (ignored), completed (starts
 * a TaskRunnable thread whose handler wraps a MainHandler) or progress (shown as a percentage in
 * the loading dialog). Result 200 closes the dialog, shows the error toast and starts a
 * WallpaperDownloader thread on the theme folder. UI steps are skipped when the activity is
 * destroyed, finishing or changing configuration.
 */
package app.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;

import app.broadcast.TaskRunnable;
import app.lockscreen.util.AppUtils;
import app.widget.MainHandler;

import app.download.WallpaperDownloader;

public final class DownloadReceiver extends ResultReceiver {
    public static final int STATE_NONE = 0;
    public SavedSession details;
    public p7_2 activityRef;

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        p7_2 ref = this.activityRef;
        // Results that arrive while activityRef is null are dropped.
        if (ref == null) {
            return;
        }
        // Code 100 reads its bundle without a null check, so senders must always pass one. The
        // keys are tested in order, so a bundle with both started and completed set counts as
        // started.
        if (resultCode == 100) {
            if (resultData.containsKey("download_started") && resultData.getBoolean("download_started")) {
                return;
            } else if (resultData.containsKey("download_completed") && resultData.getBoolean("download_completed")) {
                p7_2 current = this.activityRef;
                if (!((ActivityPreviewTheme) current.b).isDestroyed() && !((ActivityPreviewTheme) current.b).isFinishing() && !((ActivityPreviewTheme) current.b).isChangingConfigurations()) {
                    final ActivityPreviewTheme activityPreviewTheme = (ActivityPreviewTheme) current.b;
                    final Handler handler = new Handler(new MainHandler(6, activityPreviewTheme));
                    new Thread(new TaskRunnable(activityPreviewTheme, 25, handler)).start();
                    return;
                }
                return;
            } else {
                if (resultData.containsKey("download_progress")) {
                    final int progress = resultData.getInt("download_progress");
                    p7_2 current = this.activityRef;
                    if (!((ActivityPreviewTheme) current.b).isDestroyed() && !((ActivityPreviewTheme) current.b).isFinishing() && !((ActivityPreviewTheme) current.b).isChangingConfigurations()) {
                        final ActivityPreviewTheme activityPreviewTheme2 = (ActivityPreviewTheme) current.b;
                        TextView textView = activityPreviewTheme2.loadingDialog.messageView;
                        if (textView != null) {
                            // For example, progress 42 shows "42%"; nothing is shown if the dialog
                            // has no message view.
                            textView.setText(progress + "%");
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
        if (resultCode == 200) {
            if (((ActivityPreviewTheme) ref.b).isDestroyed() || ((ActivityPreviewTheme) ref.b).isFinishing() || ((ActivityPreviewTheme) ref.b).isChangingConfigurations()) {
                return;
            }
            // The dialog is cancelled only if it is showing; the toast and the downloader thread
            // run either way.
            if (((ActivityPreviewTheme) ref.b).loadingDialog.isShowing()) {
                ((ActivityPreviewTheme) ref.b).loadingDialog.cancel();
            }
            AppUtils.showToast((ActivityPreviewTheme) ref.b, R.string.error);
            String str = ((ActivityPreviewTheme) ref.b).themeDir;
            new Thread(new WallpaperDownloader(str, true, 1)).start();
        }
    }

    public DownloadReceiver(Handler handler) {
        super(handler);
    }
}
