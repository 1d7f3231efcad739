/*
 * Describes a shape by four corner treatments, four corner sizes and four edge treatments, and
 * builds these from Android theme attributes. builderFromAttributes reads two style resource ids
 * from a view's attributes and hands them to fromStyleAttributes. That method layers them into a
 * themed context and fills a ShapeAppearanceBuilder corner by corner, using readCornerSize to turn
 * each size attribute into an absolute pixel size or a relative fraction. isRoundRect checks
 * whether the shape is a plain rounded rectangle for given bounds, and toBuilder starts a builder
 * from the current parts.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import corner.CornerTreatment;
import shapebuilder.ShapeAppearanceBuilder;
import ui.styleable.StyleableIds;

public final class ShapeAppearanceModel {
    public CornerTreatment bottomLeftCorner;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment bottomEdge;
    public CornerTreatment bottomRightCorner;
    public CornerSize bottomRightCornerSize;
    public EdgeTreatment leftEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment topEdge;
    public CornerTreatment topLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerTreatment topRightCorner;
    public CornerSize topRightCornerSize;

    /**
     * The default model gives every corner a DefaultCornerTreatment with an absolute size of zero
     * and every side a base EdgeTreatment, so all twelve parts are non-null.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new DefaultCornerTreatment();
        this.topRightCorner = new DefaultCornerTreatment();
        this.bottomLeftCorner = new DefaultCornerTreatment();
        this.bottomRightCorner = new DefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        this.topEdge = new EdgeTreatment();
        this.rightEdge = new EdgeTreatment();
        this.bottomEdge = new EdgeTreatment();
        this.leftEdge = new EdgeTreatment();
    }

    /**
     * i10 is the base style and i11 an optional overlay. Wrapping the overlay around the first
     * wrapper lets its values take priority, and an overlay of zero skips the second wrapper.
     * absoluteCornerSize is the last fallback for every corner size.
     */
    public static ShapeAppearanceBuilder fromStyleAttributes(Context context, int i10, int i11, AbsoluteCornerSize absoluteCornerSize) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, i10);
        if (i11 != 0) {
            contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, i11);
        }
        TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(StyleableIds.SHAPE_APPEARANCE);
        // The finally block recycles the TypedArray both on return and when a read throws.
        try {
            // The value at index 0 is the shared default. Indices 3, 4, 2 and 1 override it for
            // top-left, top-right, bottom-left and bottom-right, so a style that sets only index 0
            // gives all four corners the same treatment.
            int i12 = obtainStyledAttributes.getInt(0, 0);
            int i13 = obtainStyledAttributes.getInt(3, i12);
            int i14 = obtainStyledAttributes.getInt(4, i12);
            int i15 = obtainStyledAttributes.getInt(2, i12);
            int i16 = obtainStyledAttributes.getInt(1, i12);
            // Sizes fall back in two steps: index 5 falls back to absoluteCornerSize, then indices
            // 8, 9, 7 and 6 (top-left, top-right, bottom-left, bottom-right) each fall back to the
            // index 5 size. For example, with index 5 and only index 9 set, top-right takes index
            // 9 and the other three corners take index 5.
            CornerSize cornerSize = readCornerSize(obtainStyledAttributes, 5, absoluteCornerSize);
            CornerSize cornerSize2 = readCornerSize(obtainStyledAttributes, 8, cornerSize);
            CornerSize cornerSize3 = readCornerSize(obtainStyledAttributes, 9, cornerSize);
            CornerSize cornerSize4 = readCornerSize(obtainStyledAttributes, 7, cornerSize);
            CornerSize cornerSize5 = readCornerSize(obtainStyledAttributes, 6, cornerSize);
            ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(2);
            CornerTreatment create = CornerTreatment.create(i13);
            builder.topLeftCorner = create;
            ShapeAppearanceBuilder.checkCorner(create);
            builder.topLeftCornerSize = cornerSize2;
            CornerTreatment create2 = CornerTreatment.create(i14);
            builder.topRightCorner = create2;
            ShapeAppearanceBuilder.checkCorner(create2);
            builder.topRightCornerSize = cornerSize3;
            CornerTreatment create3 = CornerTreatment.create(i15);
            builder.bottomLeftCorner = create3;
            ShapeAppearanceBuilder.checkCorner(create3);
            builder.bottomLeftCornerSize = cornerSize4;
            CornerTreatment create4 = CornerTreatment.create(i16);
            builder.bottomRightCorner = create4;
            ShapeAppearanceBuilder.checkCorner(create4);
            builder.bottomRightCornerSize = cornerSize5;
            return builder;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * The resource ids at indices 0 and 1 become the base style and the overlay. An unset id reads
     * as 0, which fromStyleAttributes treats as no overlay. The array is recycled before the
     * nested call, and the final fallback corner size is zero.
     */
    public static ShapeAppearanceBuilder builderFromAttributes(Context context, AttributeSet attributeSet, int i10, int i11) {
        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.MATERIAL_SHAPE, i10, i11);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        return fromStyleAttributes(context, resourceId, resourceId2, absoluteCornerSize);
    }

    /**
     * peekValue returns null when the attribute is absent, which gives the default. Type 5 is
     * TypedValue.TYPE_DIMENSION, converted to whole pixels with the display metrics. Type 6 is
     * TYPE_FRACTION, read with base 1 so that 50% becomes 0.5 in a RelativeCornerSize. Any other
     * type, such as a plain integer, also returns the default.
     */
    public static CornerSize readCornerSize(TypedArray typedArray, int i10, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(i10);
        if (peekValue == null) {
            return cornerSize;
        }
        int i11 = peekValue.type;
        if (i11 == 5) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (i11 != 6) {
            return cornerSize;
        }
        return new RelativeCornerSize(peekValue.getFraction(1.0F, 1.0F));
    }

    /**
     * True only if all three checks pass. Every edge's class must be exactly EdgeTreatment, since
     * a subclass fails the getClass comparison. All four corner sizes resolved against rectF must
     * be exactly equal as floats. Every corner must be a DefaultCornerTreatment or a subclass of
     * it. For example, sizes 8, 8, 8 and 4 give false.
     */
    public final boolean isRoundRect(RectF rectF) {
        int i10;
        boolean equals = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        if (this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize) {
            i10 = 1;
        } else {
            i10 = 0;
        }
        int i11;
        if ((this.topRightCorner instanceof DefaultCornerTreatment) && (this.topLeftCorner instanceof DefaultCornerTreatment) && (this.bottomLeftCorner instanceof DefaultCornerTreatment) && (this.bottomRightCorner instanceof DefaultCornerTreatment)) {
            i11 = 1;
        } else {
            i11 = 0;
        }
        if (equals && i10 != 0 && i11 != 0) {
            return true;
        }
        return false;
    }

    /**
     * The builder receives the same object references as this model, so the model and the builder
     * share their treatment and size objects.
     */
    public final ShapeAppearanceBuilder toBuilder() {
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder();
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    // Leaves every corner, corner size and edge unset.
    public ShapeAppearanceModel(int i) {}
}
