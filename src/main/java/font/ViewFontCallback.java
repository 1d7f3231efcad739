/*
 * The callback of a font request that sets the retrieved typeface on the view's paint.
 */
package font;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import app.weather.view.AbstractItemView;

/**
 * Puts a downloaded font on a widget's paint and redraws it; a failed request keeps the font.
 */
public final class ViewFontCallback extends FontsContractCompat.FontRequestCallback {
    public final AbstractItemView view;

    public ViewFontCallback(AbstractItemView view) {
        this.view = view;
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface) {
        view.paint.setTypeface(typeface);
        // Changing the paint alone does not redraw the view, so invalidate is needed for the new
        // font to appear.
        view.invalidate();
    }
}
