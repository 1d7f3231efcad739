/*
 * Created by TextAppearance.applyFontToPaint around the caller's callback. When F delivers a
 * typeface, it is first applied to the stored TextPaint through applyTypefaceToPaint with the
 * stored context, and then forwarded unchanged. D is forwarded without touching the paint.
 */
package app.font.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends com.bumptech.glide.c_2 {

    public final Context context;
    public final TextPaint paint;
    public final TextAppearance appearance;
    public final com.bumptech.glide.c_2 callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, com.bumptech.glide.c_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void D(int reason) {
        callback.D(reason);
    }

    @Override
    public final void F(Typeface typeface, boolean fromMemoryCache) {
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.F(typeface, fromMemoryCache);
    }
}
