/*
 * Draws six vertical round-capped bars with a gradient stroke, centred on the view's middle row
 * and spaced evenly from the left. Each WaveBar receives a random direction flag, amplitude and
 * speed in the constructor. onDraw draws each bar from the centre line minus its amplitude to the
 * centre line plus it. A looping two-second linear animator is kept along with updateListener, and
 * stopAnimation detaches the listener and cancels the animator.
 */
package com.zenritec.ios.lockscreen.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import anim.AnimatorUpdateDispatcher;

import com.zenritec.ios.lockscreen.R;

import java.util.Random;

import wave.WaveBar;

public class ViewMusicWave extends View {

    public final Paint paint;
    public final float spacing;
    public final WaveBar[] bars;
    public final ValueAnimator animator;
    public final AnimatorUpdateDispatcher updateListener = new AnimatorUpdateDispatcher(3, this);

    public ViewMusicWave(Context context, AttributeSet attrs) {
        super(context, attrs);

        float wS = getResources().getDisplayMetrics().widthPixels;
        // Based on the screen width, for example 1080px gives size 93 and spacing 3.24px. Size
        // also limits the bar amplitudes below.
        int size = (int) (8.7f * wS / 100f);
        spacing = wS * 0.3f / 100f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, size, size, new int[]{getResources().getColor(R.color.color_text_music), Color.parseColor("#9D8771")}, null, Shader.TileMode.CLAMP));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(wS * 0.75f / 100f);

        bars = new WaveBar[6];
        for (int i = 0; i < bars.length; i++) {

            WaveBar bar = new WaveBar();
            Random random = new Random();
            bar.rising = random.nextBoolean();
            // The amplitude is drawn from 0 up to size*12/50 (exclusive), so 0 to 21 when size is
            // 93.
            bar.amplitude = random.nextInt(size * 12 / 50);
            // nextInt(7) gives 0 to 6, so the speed is 0.3 to 0.9 in steps of 0.1.
            bar.speed = (random.nextInt(7) / 10f + 0.3f);
            bars[i] = bar;
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
    }


    public final void stopAnimation() {
        // When the animator is not running, the listener is not removed and nothing is cancelled.
        if (animator.isRunning()) {
            animator.removeUpdateListener(updateListener);
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The half stroke puts the first bar's left edge at exactly two spacings. On a 1080px
        // screen that is 6.48 + 4.05 = 10.53, then each next bar is 11.34px further.
        float currentX = spacing * 2 + paint.getStrokeWidth() / 2;
        for (WaveBar bar : bars) {
            // Round caps add half a stroke past each end, so a bar looks 2×amplitude plus one
            // stroke tall, and an amplitude of 0 still shows a dot.
            canvas.drawLine(currentX, getHeight() / 2f - (bar.amplitude), currentX, getHeight() / 2f + (bar.amplitude), paint);
            currentX += spacing + paint.getStrokeWidth();
        }
    }
}
