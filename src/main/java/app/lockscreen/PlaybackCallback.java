/*
 * MediaController callback that forwards metadata and playback changes from the selected session
 * to the lock screen's music panel, and clears the selection when the session ends. Updates apply
 * only while LockService has a controller and mediaListening is set, so callbacks that arrive
 * after listening stops change nothing. It shares the service's handler and progressTask with
 * ServiceTask to keep the progress tick running.
 */
package app.lockscreen;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.zenritec.ios.lockscreen.service.LockService;

import app.music.player.PlayerViewHolder;

public final class PlaybackCallback extends MediaController.Callback {
    public final LockService service;

    public PlaybackCallback(LockService service) {
        this.service = service;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // Null metadata is ignored rather than clearing the panel.
        if (metadata != null) {
            LockService lockService = this.service;
            if (lockService.mediaController != null && lockService.mediaListening) {
                LockScreenController lockScreenController = lockService.lockScreenController;
                lockScreenController.musicView.updateMetadata(metadata);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        if (playbackState != null) {
            LockService lockService = this.service;
            if (lockService.mediaController != null && lockService.mediaListening) {
                LockScreenController lockScreenController = lockService.lockScreenController;
                boolean isBluetoothA2dpOn = lockScreenController.audioManager.isBluetoothA2dpOn();
                boolean isWiredHeadsetOn = lockScreenController.audioManager.isWiredHeadsetOn();
                PlayerViewHolder playerViewHolder = lockScreenController.musicView;
                playerViewHolder.updatePlaybackState(playbackState, isBluetoothA2dpOn, isWiredHeadsetOn);
                // Playing: restart the progress updates
                if (lockService.isScreenOn && playbackState.getState() == PlaybackState.STATE_PLAYING) {
                    // Removing before posting keeps a single tick chain; repeated playing updates
                    // would otherwise start parallel ones.
                    lockService.handler.removeCallbacks(lockService.progressTask);
                    lockService.handler.post(lockService.progressTask);
                }
            }
        }
    }

    @Override
    public final void onSessionDestroyed() {
        super.onSessionDestroyed();
        LockService lockService = this.service;
        MediaController mediaController = lockService.mediaController;
        if (mediaController != null) {
            // The callback is unregistered and the controller dropped, then updateMediaInfo(null)
            // hides the panel. That call runs even if no controller was set.
            mediaController.unregisterCallback(lockService.playbackCallback);
            lockService.mediaController = null;
        }
        lockService.lockScreenController.updateMediaInfo(null);
    }
}
