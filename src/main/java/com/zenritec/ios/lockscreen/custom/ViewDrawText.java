/*
 * Draws one string inside the view, inset by a fixed padding. setColorAndTypeface sets the paint's
 * colour and font, and setText stores the string. Both trigger a redraw, after which onDraw passes
 * the text, paint and inset rectangle to AppUtils.drawCenteredText.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.ios.lockscreen.R;

import app.lockscreen.util.AppUtils;

import app.ui2.FontUtils;

public class ViewDrawText extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built on the first draw from the view's size at that moment and never rebuilt afterwards.
     */
    public Rect bounds;
    /**
     * Field initializers run after the View constructor, so resources are already available here.
     */
    public final int padding = (int) getResources().getDimension(R.dimen._5sdp);
    public String text;

    public ViewDrawText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public final void setColorAndTypeface(int color, String path) {
        paint.setColor(color);

        // With no font path, the paint uses the system sans-serif: medium weight through FontUtils
        // on API 28 and later, bold on older versions.
        if (path == null || path.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                paint.setTypeface(FontUtils.makeMediumWeight(Typeface.SANS_SERIF));
            } else {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            }
        } else {
            final Context context = getContext();
            Typeface typeface;
            try {
                // Fonts stored in the app's data directory are loaded from file, others from assets
                if (path.contains(AppUtils.getAppDataDir(context))) {
                    typeface = Typeface.createFromFile(path);
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + path);
                }
            } catch (Exception e) {
                // Any failure while loading the chosen font falls back to fonts/font4.otf from the
                // assets.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font4.otf");
            }
            paint.setTypeface(typeface);
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds == null) {
            bounds = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        }

        // A null or empty string draws nothing, while the padded bounds are still computed.
        if (text != null && !text.isEmpty()) {
            AppUtils.drawCenteredText(canvas, paint, text, bounds);
        }
    }

    public void setText(String text) {
        this.text = text;

        invalidate();
    }
}
