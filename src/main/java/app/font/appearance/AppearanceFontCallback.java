/*
 * Wraps another callback of the same base type so that an asynchronous font result first updates a
 * shared TextAppearance. A typeface delivered to E gets the appearance's textStyle applied and is
 * stored. Either outcome marks fontLoaded, and the wrapped callback is then called.
 */
package app.font.appearance;

import android.graphics.Typeface;

public final class AppearanceFontCallback extends com.bumptech.glide.c_2 {

    public final TextAppearance appearance;
    public final com.bumptech.glide.c_2 callback;

    public AppearanceFontCallback(TextAppearance appearance, com.bumptech.glide.c_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void E(Typeface typeface) {
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontLoaded = true;
        callback.F(appearance.typeface, false);
    }

    @Override
    public final void D(int reason) {
        appearance.fontLoaded = true;
        callback.D(reason);
    }

}
