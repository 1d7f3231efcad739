/*
 * Applies a typeface to the TextHelper held by a TargetHolder, recalculating only when
 * applyTypeface returns true. Once cancelled is set, both callbacks do nothing.
 */
package app.font.appearance;

import android.graphics.Typeface;

import holder.TargetHolder;
import text.TextHelper;

public final class CancellableFontCallback extends com.bumptech.glide.c_2 {

    public final TargetHolder holder;
    public final Typeface typeface;
    public boolean cancelled;

    public CancellableFontCallback(TargetHolder holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    private void apply(Typeface typeface) {
        if (!cancelled) {
            TextHelper ks = ((TextHelper) holder.target);
            if (ks.applyTypeface(typeface)){
                ks.recalculate(false);
            }
        }
    }

    @Override
    public final void D(int reason) {
        // D brings no typeface, so the one given at construction is applied instead; F uses the
        // one it receives, whose parameter shadows that field.
        apply(typeface);
    }

    @Override
    public final void F(Typeface typeface, boolean fromMemoryCache) {
        apply(typeface);
    }

}
