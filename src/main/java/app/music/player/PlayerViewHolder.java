/*
 * Binds a music player layout to a MediaController set from outside. It finds the child views and
 * wires the three buttons through PlayerClickListener and the seek bar's result callback.
 * updateMetadata runs when the track changes: it loads the art and text and resets the seek bar
 * and time labels. updatePlaybackState runs on each playback update: it switches the play icon and
 * wave animation only when the state changes, then moves the progress and swaps the output icon.
 * The listeners read controller, playing and seekBar from this holder.
 */
package app.music.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.custom.ViewMusicWave;
import com.zenritec.ios.lockscreen.custom.ViewSeeBar;

import app.lockscreen.util.AppUtils;

import location.callbacks.AppEventHandler;

public final class PlayerViewHolder {

    public final View root;
    public final MyText titleText;
    public final MyText totalText;
    public final MyText artistText;
    public final MyText elapsedText;
    public final ImageView albumArt;
    public final ImageView playButton;
    public final ImageView speakerIcon;
    public final ViewMusicWave waveView;
    public final ViewSeeBar seekBar;

    /**
     * Stays null until assigned from outside; PlayerClickListener checks it before each command.
     */
    public MediaController controller;
    /**
     * Starts at 0, which is never a valid resource id, so the first playback update always sets
     * the speaker icon.
     */
    public int iconRes;
    /**
     * Starts at 0, equal to PlaybackState.STATE_NONE, so a first update reporting STATE_NONE
     * leaves the play icon as laid out.
     */
    public int playbackState;
    public boolean playing;

    public PlayerViewHolder(final View root) {
        this.root = root;

        albumArt = root.findViewById(R.id.im_album);
        titleText = root.findViewById(R.id.tv_name_song);
        artistText = root.findViewById(R.id.tv_art);
        elapsedText = root.findViewById(R.id.tv_time_run);
        totalText = root.findViewById(R.id.tv_time_all);
        playButton = root.findViewById(R.id.im_play);
        speakerIcon = root.findViewById(R.id.im_speaker);
        waveView = root.findViewById(R.id.v_wave);
        seekBar = root.findViewById(R.id.v_seekbar);

        seekBar.setProgressResult(new AppEventHandler(7, this));

        playButton.setOnClickListener(new PlayerClickListener(this, 0));
        root.findViewById(R.id.im_next).setOnClickListener(new PlayerClickListener(this, 1));
        root.findViewById(R.id.im_pre).setOnClickListener(new PlayerClickListener(this, 2));
    }


    public final void updateMetadata(MediaMetadata metadata) {

        Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        // Falls back to the generic art key when no album art is present, and then to the bundled
        // icon.
        if (art == null) art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);

        if (art == null) {
            albumArt.setImageResource(R.drawable.music_icon);
        } else {
            // The art is loaded as a square a quarter of the screen wide, with corners of 3.6% of
            // the width. A 1080 px screen gives 270 × 270 with (int) 38.88 = 38 px corners.
            int sizeScreen = albumArt.getResources().getDisplayMetrics().widthPixels;
            int sizePx = sizeScreen / 4;
            RequestOptions optionPlacheHoldAlbum = new RequestOptions()
                    .override(sizePx, sizePx);

            RequestOptions optionFile = optionPlacheHoldAlbum
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) (sizeScreen * 3.6f / 100f))));
            Glide.with(albumArt.getContext())
                    .as(Drawable.class)
                    .load(art)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .apply(optionFile)
                    .into(albumArt);
        }


        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

        if (title != null && !title.isEmpty()) {
            titleText.setText(title);
            titleText.setSelected(true);
        } else {
            titleText.setText(R.string.unknown);
        }

        if (artist != null && !artist.isEmpty()) {
            artistText.setText(artist);
            artistText.setSelected(true);
        } else {
            artistText.setText(R.string.unknown);
        }

        // A missing duration key reads as 0, which gives the seek bar a max of 0.
        long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        seekBar.setMax(duration);
        seekBar.setProgress(0);
        updateTimes(0, duration);
    }


    public final void updatePlaybackState(PlaybackState playbackState, boolean bluetooth, boolean wiredHeadset) {
        int state = playbackState.getState();
        long elapsed = playbackState.getPosition();


        // Only a state change touches the icon and the wave, so frequent position updates in the
        // same state neither restart nor stop the animation. The wave's update listener is added
        // before each start.
        if (this.playbackState != state) {
            playing = state == PlaybackState.STATE_PLAYING;

            if (playing) {
                playButton.setImageResource(R.drawable.ic_pause_music);
                if (!waveView.animator.isRunning()) {
                    waveView.animator.addUpdateListener(waveView.updateListener);
                    waveView.animator.start();
                }
            } else {
                playButton.setImageResource(R.drawable.ic_play_music);
                waveView.stopAnimation();
            }

            this.playbackState = state;
        }

        seekBar.setProgress(elapsed);

        // While the user drags, the labels are left alone, so this update does not overwrite them.
        if (!seekBar.dragging) {
            updateTimes(elapsed, seekBar.getMax());
        }

        // Bluetooth takes priority over a wired headset; with neither, the air-play icon is shown.
        int newRes = bluetooth ? R.drawable.ic_bluetooth : wiredHeadset ? R.drawable.ic_headphone : R.drawable.ic_air_play;

        if (iconRes != newRes) {
            iconRes = newRes;
            speakerIcon.setImageResource(newRes);
        }
    }

    /**
     * Math.abs keeps the remaining time non-negative when the position passes the duration. With
     * duration 0 from missing metadata and position 30,000, the remaining label shows 30,000.
     */
    public final void updateTimes(long position, long duration) {

        String elapsedStr = AppUtils.formatDuration(position, false);
        elapsedText.setText(elapsedStr);

        long remaining = Math.abs(duration - position);
        String remainingStr = AppUtils.formatDuration(remaining, true);
        totalText.setText(remainingStr);

    }
}
