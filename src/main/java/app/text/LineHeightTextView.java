/*
 * Text view that, when given a text appearance, also applies a line height read from that
 * appearance. This happens only when the theme attribute textAppearanceLineHeightEnabled resolves
 * to true, or is absent. resolveDimensionAttr tries the given attribute indexes in order and
 * returns the first non-negative pixel size, or -1. When an index holds a theme-attribute
 * reference, it resolves the size through the current theme instead.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zenritec.ios.lockscreen.R;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Returns the first non-negative pixel size among the given attributes, following theme references.
    public static int resolveDimensionAttr(Context context, TypedArray typedArray, int... attrs) {
        // -1 means not found, and it also drives the loop: it stops as soon as a size of zero or
        // more appears.
        int size = -1;
        int index = 0;
        while (index < attrs.length && size < 0) {
            int attr = attrs[index];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a reference to a theme attribute, so the size
            // comes from the theme rather than from the array.
            if (typedArray.getValue(attr, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                size = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                // The temporary array is recycled right after its single read.
                obtainStyledAttributes.recycle();
            } else {
                // When the index is missing, this returns the default of -1, and the loop moves to
                // the next index.
                size = typedArray.getDimensionPixelSize(attr, -1);
            }
            index++;
        }
        return size;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The default of true applies when the theme does not define the flag.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            // Indexes 1 and 2 are tried in that order, and the first one with a size wins.
            int resolveDimensionAttr = resolveDimensionAttr(getContext(), obtainStyledAttributes, 1, 2);
            // Recycled before the result is used, since only the int is kept.
            obtainStyledAttributes.recycle();
            // A result of -1 leaves the line height set by the appearance unchanged, while 0 is
            // accepted.
            if (resolveDimensionAttr >= 0) {
                setLineHeight(resolveDimensionAttr);
            }
        }
    }
}
