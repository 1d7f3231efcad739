/*
 * Loops a premium screen's background video by starting it again each time playback completes.
 * Mode 0 treats the activity as ActivityPremiumAbTest and any other mode as ActivityPremiumNew.
 * The mode must therefore match the activity passed in, or the cast throws.
 */
package app.callback;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;

public final class VideoLoopListener implements MediaPlayer.OnCompletionListener {

    private final int mode;
    private final AppCompatActivity activity;

    public VideoLoopListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0: {
                ActivityPremiumAbTest activityPremiumAbTest = (ActivityPremiumAbTest) activity;
                // A finishing or destroyed activity is skipped, so the video is not restarted on a
                // screen that is going away.
                if (activityPremiumAbTest.isDestroyed() || activityPremiumAbTest.isFinishing())
                    return;
                activityPremiumAbTest.videoView.start();
                return;
            }
            default: {
                ActivityPremiumNew activityPremiumNew = (ActivityPremiumNew) activity;
                if (activityPremiumNew.isDestroyed() || activityPremiumNew.isFinishing())
                    return;
                activityPremiumNew.videoView.start();
            }
        }
    }
}
