/*
 * Check box that can tint its button with colors taken from the Material theme.
 * setUseMaterialThemeColors stores the flag and applies either the theme tint or no tint.
 * onAttachedToWindow applies the theme tint again when the flag is on but no tint is set. The tint
 * list is built once from theme attributes and then kept in tintList.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.zenritec.ios.lockscreen.R;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Rows are matched in order: enabled and checked, enabled and unchecked, disabled and checked,
     * disabled and unchecked. The colors array follows the same order.
     */
    public static final int[][] STATE_LIST = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use only, so the theme colors are read once per view.
        if (tintList == null) {
            int[] colors = new int[4];
            int materialColorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int materialColorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int materialColorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            // layer draws the second color over colorSurface at the given alpha. That gives the
            // full activated color when checked, on-surface at 0.54 when unchecked, and on-surface
            // at 0.38 for both disabled states.
            colors[0] = MaterialColors.layer(materialColorSurface, materialColorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(materialColorSurface, materialColorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(materialColorSurface, materialColorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(materialColorSurface, materialColorOnSurface, 0.38f);
            tintList = new ColorStateList(STATE_LIST, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off clears the tint with null; it does not restore any earlier tint.
        ColorStateList useColors = useMaterialThemeColors ? getMaterialThemeColorsTintList() : null;
        CompoundButtonCompat.setButtonTintList(this, useColors);
    }
}
