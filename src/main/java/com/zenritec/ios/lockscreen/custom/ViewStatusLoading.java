/*
 * A centred vertical block with a grey caption above a square icon, padded by one resource
 * dimension. playPulseAnimation runs one heartbeat-like scale sequence on the icon after a
 * one-second delay and registers a PulseAnimatorListener created with this view. Detaching from
 * the window clears the icon's animation and resets the animating flag.
 */
package com.zenritec.ios.lockscreen.custom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenritec.ios.lockscreen.R;

import anim.PulseAnimatorListener;

public class ViewStatusLoading extends LinearLayout {

    public final MyText label;
    public final ImageView icon;
    /**
     * Built once and added as the listener of every set that playPulseAnimation starts.
     */
    public final PulseAnimatorListener pulseListener = new PulseAnimatorListener(8, this);
    public boolean animating;

    public ViewStatusLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen._15sdp);
        setPadding(padding, padding, padding, padding);

        label = new MyText(getContext());
        label.setStyleText(500);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._11sdp));
        label.setTextColor(Color.parseColor("#cfcfcf"));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // -2 is WRAP_CONTENT for both width and height.
        addView(label, -2, -2);

        icon = new ImageView(getContext());
        icon.setPadding(padding, padding, padding, padding);
        // The icon box is four paddings square, and its own padding leaves half of that box for
        // the image.
        addView(icon, padding * 4, padding * 4);
    }

    public final void playPulseAnimation() {
        ObjectAnimator scaleXin1 = ObjectAnimator.ofFloat(icon, "scaleX", 0.95f, 1.2f);
        scaleXin1.setDuration(100);

        ObjectAnimator scaleYin1 = ObjectAnimator.ofFloat(icon, "scaleY", 0.95f, 1.2f);
        scaleYin1.setDuration(100);

        ObjectAnimator scaleXin2 = ObjectAnimator.ofFloat(icon, "scaleX", 1.2f, 1.05f);
        scaleXin2.setDuration(100);

        ObjectAnimator scaleYin2 = ObjectAnimator.ofFloat(icon, "scaleY", 1.2f, 1.05f);
        scaleYin2.setDuration(100);

        ObjectAnimator scaleXout1 = ObjectAnimator.ofFloat(icon, "scaleX", 1.05f, 1.2f);
        scaleXout1.setDuration(100);

        ObjectAnimator scaleYout1 = ObjectAnimator.ofFloat(icon, "scaleY", 1.05f, 1.2f);
        scaleYout1.setDuration(100);

        ObjectAnimator scaleXout2 = ObjectAnimator.ofFloat(icon, "scaleX", 1.2f, 0.95f);
        scaleXout2.setDuration(400);

        ObjectAnimator scaleYout2 = ObjectAnimator.ofFloat(icon, "scaleY", 1.2f, 0.95f);
        scaleYout2.setDuration(400);

        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline after the 1000 ms delay: 0.95 to 1.2, 1.2 to 1.05 and 1.05 to 1.2 at 100 ms
        // each, then 1.2 to 0.95 over 400 ms, which is 1700 ms in all. Each X animator is paired
        // with its Y partner through with, so the icon scales evenly.
        animatorSet.play(scaleXin1).with(scaleYin1).after(1000);
        animatorSet.play(scaleXin2).after(scaleXin1).with(scaleYin2);
        animatorSet.play(scaleXout1).after(scaleXin2).with(scaleYout1);
        animatorSet.play(scaleXout2).after(scaleXout1).with(scaleYout2);
        animatorSet.addListener(pulseListener);
        // An interpolator set on the AnimatorSet applies to each child animator, so every step
        // eases in and out.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        icon.clearAnimation();
        // animating is cleared here whatever state the pulse is in.
        animating = false;
    }
}
