package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.zenritec.ios.lockscreen.R;

import compat.ButtonTint;

import util.Checks;

import widget.CompatCheckBox;

public final class ThemedCheckBox extends CompatCheckBox {
    public static final int[][] STATE_LIST = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[] colors = new int[4];
            int materialColorControlActivated = Checks.resolveThemeColor(this, R.attr.colorControlActivated);
            int materialColorOnSurface = Checks.resolveThemeColor(this, R.attr.colorOnSurface);
            int materialColorSurface = Checks.resolveThemeColor(this, R.attr.colorSurface);

            colors[0] = Checks.compositeColors(materialColorSurface, 1.0f, materialColorControlActivated);
            colors[1] = Checks.compositeColors(materialColorSurface, 0.54f, materialColorOnSurface);
            colors[2] = Checks.compositeColors(materialColorSurface, 0.38f, materialColorOnSurface);
            colors[3] = Checks.compositeColors(materialColorSurface, 0.38f, materialColorOnSurface);
            tintList = new ColorStateList(STATE_LIST, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            if (ButtonTint.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        ColorStateList useColors = useMaterialThemeColors ? getMaterialThemeColorsTintList() : null;
        ButtonTint.setButtonTintList(this, useColors);
    }
}
