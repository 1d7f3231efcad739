/*
 * Runnable posted on LockService's handler with two jobs chosen by action code: 0 picks which
 * active media session the lock screen follows, and any other value is the once-a-second progress
 * tick. Selection unregisters the old callback, scans activeSessions, registers on the winner,
 * starts the tick if that session is playing with metadata, and pushes the result to the music
 * panel. The tick keeps reposting itself only while the screen is on and playback is playing;
 * PlaybackCallback restarts it.
 */
package app.lockscreen;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.zenritec.ios.lockscreen.service.LockService;

import java.util.Iterator;
import java.util.List;

public final class ServiceTask implements Runnable {
    public final int action;
    public final LockService service;

    public ServiceTask(LockService lockService, int i) {
        this.action = i;
        this.service = lockService;
    }

    @Override
    public final void run() {
        int i = this.action;
        LockService lockService = this.service;
        switch (i) {
            case 0:
                PlaybackCallback playbackCallback = lockService.playbackCallback;
                MediaController previousController = lockService.mediaController;
                if (previousController != null) {
                    previousController.unregisterCallback(playbackCallback);
                }
                // The previous controller stays selected unless the loop replaces it. With several
                // playing sessions, the last playing one in the list wins, because playing always
                // overrides.
                Iterator it = lockService.activeSessions.iterator();
                // The outer loop runs only once and ends at the return below.
                while (true) {
                    while (it.hasNext()) {
                        MediaController controller = (MediaController) it.next();
                        if (controller != null && controller.getPlaybackState() != null) {
                            int state = controller.getPlaybackState().getState();
                            // Skip idle, unknown and error states; a playing session wins over an earlier pick
                            if (state != PlaybackState.STATE_NONE && state != -1 && state != PlaybackState.STATE_ERROR && (lockService.mediaController == null || state == PlaybackState.STATE_PLAYING)) {
                                lockService.mediaController = controller;
                            }
                        }
                    }
                    MediaController selectedController = lockService.mediaController;
                    if (selectedController != null) {
                        // The callback is registered even when the previous controller is kept,
                        // balancing the unregister above.
                        selectedController.registerCallback(playbackCallback);
                        if (lockService.mediaController.getMetadata() != null && lockService.mediaController.getPlaybackState() != null && lockService.mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            lockService.handler.removeCallbacks(lockService.progressTask);
                            lockService.handler.post(lockService.progressTask);
                        }
                    }
                    // Called even when nothing was selected, so a null controller hides the music
                    // panel.
                    lockService.lockScreenController.updateMediaInfo(lockService.mediaController);
                    return;
                }
            default:
                MediaController currentController = lockService.mediaController;
                // The tick reposts itself 1000 ms ahead before updating the view. It stops by
                // itself once the controller is gone, playback leaves the playing state, or
                // the screen is off.
                if (currentController != null && currentController.getPlaybackState() != null && lockService.isScreenOn && lockService.mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    lockService.handler.postDelayed(lockService.progressTask, 1000L);
                    LockScreenController lockScreenController = lockService.lockScreenController;
                    PlaybackState playbackState = lockService.mediaController.getPlaybackState();
                    boolean isBluetoothA2dpOn = lockScreenController.audioManager.isBluetoothA2dpOn();
                    boolean isWiredHeadsetOn = lockScreenController.audioManager.isWiredHeadsetOn();
                    // Each tick refreshes the panel from the current playback state and audio
                    // route.
                    lockScreenController.musicView.updatePlaybackState(playbackState, isBluetoothA2dpOn, isWiredHeadsetOn);
                    return;
                }
                return;
        }
    }
}
