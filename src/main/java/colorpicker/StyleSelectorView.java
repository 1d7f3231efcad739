/*
 * Holds the currently selected swatch and the listener for a choice as public fields. The setter
 * only stores the listener and does nothing else.
 */
package colorpicker;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row of ColorSwatchViews, one of them selected; a choice goes to the ModeListener.
 */
public final class StyleSelectorView extends LinearLayout {
    public ColorSwatchView selectedSwatch;
    public ModeListener orientationResult;

    public StyleSelectorView(Context context) {
        super(context);
    }

    public final void setOrientationResult(ModeListener orientationResult) {
        this.orientationResult = orientationResult;
    }
}
