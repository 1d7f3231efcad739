/*
 * A seek bar for media playback: a rounded strip centred vertically, a translucent fill in the
 * paint colour, and a solid line for progress out of max. Touch moves change progress and pass it
 * to the player holder behind the listener for its time display. Releasing or cancelling sends the
 * current progress to that holder's media controller as a seek. While a drag is active, outside
 * calls to setProgress are ignored, so playback updates do not fight the finger. A size change
 * clears the clip path, and the next draw rebuilds it.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.session.MediaController;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenritec.ios.lockscreen.R;

import app.music.player.PlayerViewHolder;

import location.callbacks.AppEventHandler;

import app.widget.SeekListener;

public class ViewSeeBar extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long max;
    public long progress;
    public SeekListener seekListener;
    public Path clipPath;
    /**
     * Set by ACTION_DOWN and cleared by ACTION_UP or ACTION_CANCEL. It decides whether setProgress
     * applies.
     */
    public boolean dragging;

    public ViewSeeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.color_text_music));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen._5sdp));
        max = 100;
        progress = 0;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (seekListener != null) {
                    // The listener must be an AppEventHandler whose target is a PlayerViewHolder.
                    // The seek is skipped while that holder has no controller.
                    MediaController controller = ((PlayerViewHolder) ((AppEventHandler) seekListener).target).controller;
                    if (controller != null)
                        controller.getTransportControls().seekTo(progress);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A press alone does not move progress, so a tap with no movement seeks to
                // wherever progress already was.
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped to 0..max. Example: width 300, stroke 10, x = 150 and max 200000 give
                // 200000 * 145 / 290 = 100000.
                progress = Math.max(0, Math.min(max, (long) (max * (event.getX() - paint.getStrokeWidth() / 2) / (getWidth() - paint.getStrokeWidth()))));
                invalidate();
                if (seekListener != null) {
                    PlayerViewHolder holder = (PlayerViewHolder) ((AppEventHandler) seekListener).target;
                    // The holder's times follow the finger live; the actual seek waits until
                    // release.
                    holder.updateTimes(progress, holder.seekBar.getMax());
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setProgressResult(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
        // Only the drawing is refreshed; progress keeps its value even when it is now above the
        // new max.
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        // Ignore external updates while the user is dragging
        if (dragging) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the path makes onDraw build it again for the new size.
        clipPath = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built from the size at the first draw after each size change.
        if (clipPath == null) {
            float half_stroke = paint.getStrokeWidth() / 2;
            clipPath = new Path();
            clipPath.addRoundRect(half_stroke, getHeight() / 2f - half_stroke, getWidth() - half_stroke, getHeight() / 2f + half_stroke, half_stroke, half_stroke, Path.Direction.CW);
        }

        canvas.save();
        canvas.clipPath(clipPath);
        paint.setAlpha(100);
        // With alpha 100, drawPaint covers the whole clipped strip in a translucent track colour,
        // whatever the paint style.
        canvas.drawPaint(paint);
        // For example, width 310, stroke 10, max 200000 and progress 50000 give 300 * 50000 /
        // 200000 = 75.
        float progress_line = (getWidth() - paint.getStrokeWidth()) * progress / max;
        paint.setAlpha(255);
        if (progress > 0) {
            canvas.drawLine(paint.getStrokeWidth() / 2, getHeight() / 2f, progress_line + paint.getStrokeWidth() / 2, getHeight() / 2f, paint);
        }
        canvas.restore();
    }
}
