/*
 * Custom-drawn toggle. setEnable snaps the state, an outside animator moves progress towards
 * checked, and onDraw renders both the track colour and the thumb position from progress alone.
 */
package panel;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import listeners.ItemApplyListener;

/**
 * iOS-style switch of a ViewItem row. progress runs from 0 (off) to 1 (on) while animator moves the
 * thumb; a tap flips checked and tells the listener.
 */
public class SwitchView extends View {
    public Paint paint;
    public int thumbColor;
    public int offColor;
    public int onColor;
    /**
     * Only onDraw reads progress; values outside 0 to 1 would push the thumb past the ends of the
     * track.
     */
    public float progress;
    public float thumbSize;
    public ValueAnimator animator;
    /**
     * This is the target state; progress lags behind it while an animation runs.
     */
    public boolean checked;
    public ItemApplyListener listener;

    public SwitchView(Context context) {
        super(context);
    }

    /** Sets the state at once, without animation and without telling the listener. */
    public final void setEnable(boolean enable) {
        this.checked = enable;
        // Matching progress to the state means a later animation frame finds nothing left to move.
        this.progress = enable ? 1.0f : 0.0f;
        invalidate();
    }

    public final void setOnSwitchListener(ItemApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The track colour blends from offColor to onColor by progress; at 0.5 it is halfway
        // between the two.
        this.paint.setColor((Integer) ArgbEvaluator.getInstance().evaluate(this.progress, this.offColor, this.onColor));
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(0.0f, 0.0f, width, height, height / 2.0f, height / 2.0f, this.paint);
        // Capping by the height keeps the thumb no larger than the track.
        float radius = Math.min(this.thumbSize, height) / 2.0f;
        float margin = height / 2.0f;
        // The thumb centre travels from margin to width minus margin. For example, width 100,
        // height 40 and progress 0.5 give margin 20 and x = 20 + 60 × 0.5 = 50.
        float x = margin + (width - margin * 2.0f) * this.progress;
        this.paint.setColor(this.thumbColor);
        canvas.drawCircle(x, height / 2.0f, radius, this.paint);
    }
}
