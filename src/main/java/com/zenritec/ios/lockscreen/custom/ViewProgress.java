/*
 * Draws a horizontal progress bar inside a rounded strip that is one stroke tall and centred
 * vertically. A pale background fills the strip, and a coloured line over it runs for progress out
 * of a fixed maximum of 100. setProgress stores the value and asks for a redraw. onDraw builds the
 * clip path on the first draw and reuses it on every later draw.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.ios.lockscreen.R;

public class ViewProgress extends View {
    /**
     * The paint draws only the progress line: a stroke whose square caps reach half a stroke past
     * each endpoint.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final long max;
    public long progress;
    public Path clipPath;

    public ViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3D96FF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen._5sdp));
        max = 100;
        progress = 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipPath == null) {
            float half_stroke = paint.getStrokeWidth() / 2;
            clipPath = new Path();
            // The strip is inset half a stroke at each end and uses a corner radius of half a
            // stroke, so both ends are fully round.
            clipPath.addRoundRect(half_stroke, getHeight() / 2f - half_stroke, getWidth() - half_stroke, getHeight() / 2f + half_stroke, half_stroke, half_stroke, Path.Direction.CW);
        }
        // The save/restore pair keeps the clip from applying to anything drawn after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        paint.setAlpha(100);
        canvas.drawColor(Color.parseColor("#E2EFFF"));
        // Usable length is the width minus one stroke. For example, width 210, stroke 10 and
        // progress 50 give 200 * 50 / 100 = 100.
        float progress_line = (getWidth() - paint.getStrokeWidth()) * progress / max;
        paint.setAlpha(255);
        // At zero nothing is drawn over the background.
        if (progress > 0) {
            canvas.drawLine(paint.getStrokeWidth() / 2, getHeight() / 2f, progress_line + paint.getStrokeWidth() / 2, getHeight() / 2f, paint);
        }
        canvas.restore();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }
}
