/*
 * A slider for a value from 0 to 100. It draws a tapered dark track and a round thumb whose centre
 * travels between half a thumb from each end. Each touch turns the coordinate along the longer
 * side into a clamped position. When a listener was set through setStrokeResult, that position is
 * written straight into the host item's stroke and the host preview is invalidated. setPos moves
 * the thumb from code and notifies no one. The track path is rebuilt in onLayout, so it always
 * matches the current size.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenritec.ios.lockscreen.R;

import widget.StrokeResultListener;

import app.dialog.StrokeController;
import app.dialog.StrokeHost;

public class ViewProgressStroke extends View {
    /**
     * Thumb diameter, which is also the inset that keeps the thumb inside the view at 0 and at
     * 100.
     */
    public final float strokeSize = getResources().getDimension(R.dimen._25sdp);
    /**
     * Width of the white ring left between the outer and inner thumb circles.
     */
    public final float strokeWidth = getResources().getDimension(R.dimen._1sdp);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path;

    public int position;
    public StrokeResultListener resultListener;

    public ViewProgressStroke(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The corner radius rounds the sharp corners of the tapered track.
        paint.setPathEffect(new CornerPathEffect(strokeSize / 1.3f));
        path = new Path();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL)
            return true;
        // Map the touch along the longer side to a 0..100 position
        float tempSize;
        // Example with width 300, strokeSize 50 and x 175: (175 - 25) * 100 / 250 = 60.
        if (getWidth() > getHeight())
            tempSize = (event.getX() - strokeSize / 2) * 100 / (getWidth() - strokeSize);
        else
            tempSize = (event.getY() - strokeSize / 2) * 100 / (getHeight() - strokeSize);
        // The cast truncates toward zero, so any value between -1 and 1 becomes 0 before the
        // clamp.
        position = (int) tempSize;
        if (position < 0)
            position = 0;
        else if (position > 100)
            position = 100;
        if (resultListener != null) {
            // The listener must be a StrokeController, or this cast throws ClassCastException.
            StrokeHost host = ((StrokeController) resultListener).host;
            // The value goes into the item directly, so the preview shows it on the redraw
            // requested next.
            host.item.itemTextName.stroke = position;
            host.previewView.invalidate();
        }
        invalidate();
        return true;
    }

    public void setStrokeResult(StrokeResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn dark first, so the thumb sits on top of it.
        paint.setColor(Color.parseColor("#3C3C3C"));
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        // The shadow applies only to the outer white circle and is cleared below, so the inner
        // circle and the next frame's track have none.
        paint.setShadowLayer(strokeSize / 20, 0f, 0f, Color.parseColor("#50000000"));
        // The thumb centre uses the inverse of the touch mapping. Position 60 with width 300 and
        // strokeSize 50 gives 60 * 250 / 100 + 25 = 175.
        canvas.drawCircle(position * (getWidth() - strokeSize) / 100 + strokeSize / 2, getHeight() / 2f, strokeSize / 2, paint);
        paint.setColor(Color.parseColor("#3C3C3C"));
        paint.clearShadowLayer();
        // The dark inner circle is smaller by two ring widths, which leaves a white ring of width
        // strokeWidth.
        canvas.drawCircle(position * (getWidth() - strokeSize) / 100 + strokeSize / 2, getHeight() / 2f, strokeSize / 2 - 2f * strokeWidth, paint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tapered track: thin on the left, wide on the right
        path.reset();
        // The left end spans 48% to 52% of the height and the right end spans 32% to 68%, each end
        // inset strokeSize / 4 from its side.
        path.moveTo(strokeSize / 4f, getHeight() * 48f / 100f);
        path.lineTo(strokeSize / 4f, getHeight() * 52f / 100f);
        path.lineTo(getWidth() - strokeSize / 4f, getHeight() * 68f / 100f);
        path.lineTo(getWidth() - strokeSize / 4f, getHeight() * 32f / 100f);
        path.lineTo(strokeSize / 4f, getHeight() * 48f / 100f);
    }

    public void setPos(int position) {
        this.position = position;
        invalidate();
    }
}
