/*
 * Text view that can draw a pill-shaped gradient outline behind its text and switch the text
 * itself to a gradient fill while selected. The outline shader is built in the constructor over a
 * fixed resource-based size. The text shader is built on the first layout so that it spans the
 * view's real size. setColorAndGradient records the selection and applies or clears the text
 * shader, and onLayout applies it afterwards if selection was set before the gradient existed.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zenritec.ios.lockscreen.R;

public class TextNextGuild extends MyText {

    public boolean drawBg;
    public final Paint strokePaint;
    public LinearGradient gradient;
    public boolean selected;

    public TextNextGuild(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The outline gradient runs from (0,0) to (w, w/4) whatever the view's size, for example
        // to (400,100) when w is 400.
        int w = getResources().getDimensionPixelOffset(R.dimen._100sdp);
        float h = w / 4f;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setShader(new LinearGradient(0, 0, w, h, new int[]{Color.parseColor("#26CBFF"), Color.parseColor("#6980FD")}, null, Shader.TileMode.CLAMP));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen._2sdp));

    }

    public final void setColorAndGradient(int color, boolean sel) {
        selected = sel;
        setTextColor(color);
        // Before the first layout the gradient is null, so selecting here clears the shader.
        // onLayout installs it later because selected was already recorded.
        getPaint().setShader(sel ? gradient : null);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (drawBg) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // stroke inside the view. A corner radius of half the height makes the ends
            // semicircles.
            float strokeOffset = strokePaint.getStrokeWidth() / 2;
            canvas.drawRoundRect(strokeOffset, strokeOffset, getWidth() - strokeOffset, getHeight() - strokeOffset, getHeight() / 2f, getHeight() / 2f, strokePaint);
        }
        // The outline is drawn before the superclass draws the text, so the text sits on top.
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Created only once, so the text gradient keeps the size of the first layout even if the
        // view is resized later.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{Color.parseColor("#26CBFF"), Color.parseColor("#6980FD")}, null, Shader.TileMode.CLAMP);
            if (selected) {
                getPaint().setShader(gradient);
            }
        }
    }

    public void setDrawBg(boolean drawBg) {
        this.drawBg = drawBg;
        invalidate();
    }
}
