/*
 * Reads text styling from a text appearance style resource and applies it to a TextPaint,
 * including a font that may only arrive later. The constructor fills the fixed fields from two
 * TypedArrays, while typeface and fontLoaded are the mutable state shared by resolveTypeface,
 * loadFont, fetchFont and the callback wrappers. applyFontToPaint sets a fallback at once and
 * calls fetchFont, which either answers right away or starts a FontResources load. When that load
 * finishes, AppearanceFontCallback stores the result and PaintFontCallback reapplies it to the
 * paint.
 */
package app.font.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import font.FontResources;

import fontweight.FontWeightAdjuster;

import ui.styleable.StyleableIds;

import util.Checks;

public final class TextAppearance {
    public float textSize;
    public final String fontFamily;

    /**
     * The text color of this text appearance, or null if none is given.
     */
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;

    /**
     * The letter spacing of this text appearance, or 0 if none is given.
     */
    public final float letterSpacing;

    // The Typeface resolved from the font family. Null means the font family is not given or
    // loading it failed; resolveTypeface() then picks a default.
    public Typeface typeface;
    public final int textStyle;
    /**
     * Picks the fallback family in resolveTypeface: 1 is sans serif, 2 serif, 3 monospace, and
     * anything else the default; the constructor defaults it to 1.
     */
    public final int typefaceIndex;
    /**
     * Font resource id, or 0 when the family attribute is not a resource; 0 makes isFontCached
     * return false and makes fetchFont answer with the fallback at once.
     */
    public final int fontResId;

    /**
     * Set once a load attempt has ended, whether it succeeded or not; from then on loadFont
     * returns typeface, and fetchFont answers its callback immediately without loading again.
     */
    public boolean fontLoaded = false;

    public final void resolveTypeface() {
        if (this.typeface == null && fontFamily != null) {
            this.typeface = Typeface.create(fontFamily, textStyle);
        }

        // If we get here without this.typeface being set, it means the optional font family
        // name failed, so we will assign a default.
        if (this.typeface == null) {
            switch (typefaceIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            // Reapplies textStyle to the chosen default, so SERIF with BOLD gives a bold serif.
            this.typeface = Typeface.create(typeface, textStyle);
        }
    }

    public final Typeface loadFont(Context context) {
        if (fontLoaded) return typeface;
        if (context.isRestricted()) {
            // The font can't be loaded for a restricted context, so we fall back on resolving the typeface.
        } else {
            try {
                Typeface loaded = FontResources.getFont(context, fontResId);
                // Assigned even when null, so a failed lookup clears any earlier value and
                // resolveTypeface below supplies the fallback.
                this.typeface = loaded;
                if (loaded != null) {
                    this.typeface = Typeface.create(loaded, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Expected if it is not a font resource.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        resolveTypeface();

        fontLoaded = true;
        return typeface;
    }

    public final void fetchFont(Context context, com.bumptech.glide.c_2 callback) {
        // A font that is already available is loaded synchronously; otherwise the fallback is
        // resolved, so typeface holds something before any callback runs.
        if (isFontCached(context)) {
            loadFont(context);
        } else {
            resolveTypeface();
        }
        if (fontResId == 0) {
            fontLoaded = true;
        }
        // Covers both a synchronous load and the no-resource case: the callback gets the current
        // typeface with true, and no asynchronous load starts.
        if (fontLoaded) {
            callback.F(typeface, true);
            return;
        }

        try {
            com.bumptech.glide.c_2 callbackWrapper = new AppearanceFontCallback(this, callback);
            if (context.isRestricted()) {
                callbackWrapper.b(-4);
            } else {
                FontResources.loadFont(context, fontResId, new TypedValue(), 0, callbackWrapper, false, false);
            }
        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            callback.D(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.D(-3);
        }
    }

    public final boolean isFontCached(Context context) {
        // True only for a non-zero resource, an unrestricted context and a FontResources.loadFont
        // lookup without a callback that returns a typeface; callers use it to choose the
        // synchronous loadFont path.
        return fontResId != 0 && !context.isRestricted()
                && FontResources.loadFont(context, fontResId, new TypedValue(), 0, null, false, true) != null;
    }

    public TextAppearance(Context context, int resId) {
        super();

        TypedArray attributes = context.obtainStyledAttributes(resId, StyleableIds.textAppearanceAttrs);
        textSize = attributes.getDimension(0, 0f);
        textColor = Checks.getColorStateList(context, attributes, 3);
        Checks.getColorStateList(context, attributes, 4);
        Checks.getColorStateList(context, attributes, 5);
        textStyle = attributes.getInt(2, Typeface.NORMAL);
        typefaceIndex = attributes.getInt(1, 1);
        // Index 12 wins over 10 when present; the resource id and the family string are both read
        // from the chosen index.
        int fontFamilyId = attributes.hasValue(12) ? 12 : 10;
        fontResId = attributes.getResourceId(fontFamilyId, 0);
        fontFamily = attributes.getString(fontFamilyId);
        attributes.getBoolean(14, false);
        shadowColor = Checks.getColorStateList(context, attributes, 6);
        shadowDx = attributes.getFloat(7, 0);
        shadowDy = attributes.getFloat(8, 0);
        shadowRadius = attributes.getFloat(9, 0);
        attributes.recycle();

        // Letter spacing comes from a second attribute set; hasLetterSpacing records whether it
        // was given, so otherwise the paint's own spacing is kept.
        attributes = context.obtainStyledAttributes(resId, StyleableIds.letterSpacingAttrs);
        hasLetterSpacing = attributes.hasValue(0);
        letterSpacing = attributes.getFloat(0, 0);
        attributes.recycle();
    }

    /**
     * Apply text appearance to the given text paint
     */
    public final void applyToPaint(Context context, TextPaint textPaint, com.bumptech.glide.c_2 callback) {
        applyFontToPaint(context, textPaint, callback);

        int stateColor = textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK;
        textPaint.setColor(stateColor);

        int stateShadowColor = shadowColor != null ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : Color.TRANSPARENT;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, stateShadowColor);
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, com.bumptech.glide.c_2 callback) {
        // When the font is available, it is applied and the method returns without ever calling
        // callback.
        if (isFontCached(context)) {
            applyTypefaceToPaint(context, textPaint, loadFont(context));
            return;
        }
        // The fallback is applied first so the paint is usable before an asynchronous font
        // arrives; fetchFont may then call the wrapper synchronously and apply a typeface a second
        // time.
        resolveTypeface();
        applyTypefaceToPaint(context, textPaint, typeface);

        callback = new PaintFontCallback(this, context, textPaint, callback);
        fetchFont(context, callback);
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface tf) {
        final Configuration configuration = context.getResources().getConfiguration();
        Typeface adjusted = FontWeightAdjuster.adjust(configuration, tf);
        if (adjusted != null) {
            tf = adjusted;
        }
        textPaint.setTypeface(tf);
        // Style bits that are requested but missing from the typeface are faked. With textStyle
        // BOLD|ITALIC (3) and a bold typeface (1), fake is 3 & ~1 = 2, so the text is skewed by
        // -0.25 but not fake-bolded.
        int fake = textStyle & ~tf.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
