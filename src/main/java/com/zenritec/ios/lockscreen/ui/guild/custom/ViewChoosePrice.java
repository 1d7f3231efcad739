/*
 * Draws a rounded-rectangle price option with a diagonal two-colour gradient outline, and also
 * fills it with a solid colour while it is chosen. One Paint serves both passes by switching its
 * style and shader before each draw, and setChoose stores the flag and requests a redraw.
 */
package com.zenritec.ios.lockscreen.ui.guild.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.ios.lockscreen.R;

public class ViewChoosePrice extends View {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean chosen;
    public final float cornerRadius;
    public LinearGradient gradient;

    public ViewChoosePrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen._2sdp));
        strokePaint.setColor(Color.parseColor("#104A80"));
        cornerRadius = getResources().getDimension(R.dimen.radius_premium);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built lazily on the first draw, when the width and height are known, and never rebuilt,
        // so a later size change keeps the first gradient span.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{Color.parseColor("#26CBFF"), Color.parseColor("#6980FD")}, null, Shader.TileMode.CLAMP);
        }

        // Insets the rectangle by half the stroke width so the stroke, which is centred on the
        // edge, stays inside the view; a 4 px stroke gives a 2 px inset.
        float w = strokePaint.getStrokeWidth() / 2f;
        if (chosen) {
            strokePaint.setStyle(Paint.Style.FILL);
            // Clearing the shader makes the fill use the plain colour set in the constructor
            // rather than the gradient.
            strokePaint.setShader(null);
            canvas.drawRoundRect(w, w, getWidth() - w, getHeight() - w, cornerRadius, cornerRadius, strokePaint);

        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setShader(gradient);

        canvas.drawRoundRect(w, w, getWidth() - w, getHeight() - w, cornerRadius, cornerRadius, strokePaint);
    }

    public void setChoose(boolean chosen) {
        this.chosen = chosen;
        invalidate();
    }
}
