/*
 * Sends taps on the player's play, next and previous buttons to the transport controls of the
 * holder's current MediaController. When no controller is set, every action does nothing.
 */
package app.music.player;

import android.media.session.MediaController;
import android.view.View;

import com.zenritec.ios.lockscreen.custom.ViewSeeBar;

public final class PlayerClickListener implements View.OnClickListener {

    // 0 = play/pause, 1 = next track, anything else = previous track
    public final int action;
    public final PlayerViewHolder player;

    public PlayerClickListener(PlayerViewHolder player, int i) {
        this.action = i;
        this.player = player;
    }


    @Override
    public final void onClick(View view) {
        int i = this.action;
        PlayerViewHolder playerViewHolder = player;
        switch (i) {
            case 0:
                MediaController mediaController = playerViewHolder.controller;
                if (mediaController != null) {
                    MediaController.TransportControls transportControls = mediaController.getTransportControls();
                    // playing is set by PlayerViewHolder.updatePlaybackState, so the toggle
                    // follows the last reported playback state rather than the icon shown.
                    if (playerViewHolder.playing) {
                        transportControls.pause();
                    } else {
                        transportControls.play();
                    }
                }
                return;
            case 1:
                MediaController mediaController2 = playerViewHolder.controller;
                if (mediaController2 != null) {
                    mediaController2.getTransportControls().skipToNext();
                }
                return;
            default:
                if (playerViewHolder.controller != null) {
                    ViewSeeBar viewSeeBar = playerViewHolder.seekBar;
                    // Progress mirrors the PlaybackState position in milliseconds, so past five
                    // seconds the button restarts the track. At 12,000 the bar is set to 0 at once
                    // and seekTo(0) is sent; at 3,000 skipToPrevious is sent instead.
                    if (viewSeeBar.getProgress() > 5000) {
                        viewSeeBar.setProgress(0L);
                        playerViewHolder.controller.getTransportControls().seekTo(0L);
                    } else {
                        playerViewHolder.controller.getTransportControls().skipToPrevious();
                    }
                }
                return;
        }
    }
}
