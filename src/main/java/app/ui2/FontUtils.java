package app.ui2;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public abstract class FontUtils {
    /**
     * Constant for the medium font weight.
     */
    private static final int WEIGHT_MEDIUM = 500;

    /**
     * Builds a non-italic medium weight variant of the given typeface.
     *
     * @param fontFamily the font family to apply the specified weight to
     * @return the font family with medium weight applied
     */
    public static Typeface makeMediumWeight(@NonNull Typeface fontFamily) {
        // 500 is the standard medium weight on the 1–1000 scale. This overload needs API 28.
        return Typeface.create(fontFamily, WEIGHT_MEDIUM, false);
    }
}
