/*
 * Rebuilds the rating bar's progress drawable so each star image becomes a rounded shape filled
 * with a bitmap shader that repeats the star horizontally. The constructor passes the theme's
 * LayerDrawable to convertDrawable. That method recurses through the layers, turns vector
 * drawables into bitmaps with rasterize, and wraps each bitmap in a ShapeDrawable. Progress and
 * secondary-progress layers are also wrapped in a horizontal ClipDrawable, so the bar's level
 * reveals them from the start edge. The first bitmap met is kept in cachedBitmap, and onMeasure
 * sizes the width from it.
 */
package com.zenritec.ios.lockscreen.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class SvgRatingBar extends AppCompatRatingBar {

    /**
     * Set once, from the first bitmap or vector layer that convertDrawable reaches, and never
     * overwritten. If no such layer exists it stays null, and onMeasure keeps the superclass
     * width.
     */
    public Bitmap cachedBitmap;

    public SvgRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the theme's progress drawable to be a LayerDrawable, because
        // convertDrawable returns any other type unchanged.
        setProgressDrawable((LayerDrawable) convertDrawable(getProgressDrawable(), false));
    }

    /**
     * cropRequired only affects bitmap and vector drawables, where it adds the ClipDrawable
     * wrapper. Drawables of any other type are returned as they are.
     */
    public final Drawable convertDrawable(Drawable drawable, boolean cropRequired) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;

            Drawable[] rasterizedChildren = new Drawable[layerDrawable.getNumberOfLayers()];
            for (int i = 0; i < rasterizedChildren.length; i++) {
                int layerId = layerDrawable.getId(i);
                Drawable childDrawable = layerDrawable.getDrawable(i);
                // Only these two layer ids are clipped, so the background layer stays full width
                // and unfilled stars remain visible behind the fill.
                boolean crop = (layerId == android.R.id.progress
                        || layerId == android.R.id.secondaryProgress);
                rasterizedChildren[i] = convertDrawable(childDrawable, crop);
            }

            // A new LayerDrawable starts without layer ids. They are copied back so ProgressBar
            // can still find the progress layers by id and set their levels.
            LayerDrawable result = new LayerDrawable(rasterizedChildren);
            for (int i = 0; i < rasterizedChildren.length; i++) {
                result.setId(i, layerDrawable.getId(i));
            }

            return result;
        }
        if (drawable instanceof BitmapDrawable) {

            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (cachedBitmap == null) {
                cachedBitmap = bitmap;
            }
            Drawable result = new ShapeDrawable(getDrawableShape());
            // REPEAT on x draws the star again every bitmap width across the bounds, and CLAMP on
            // y extends the edge pixels vertically. For example, a 48px star in 240px bounds shows
            // 5 stars.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP);

            ((ShapeDrawable) result).getPaint().setShader(bitmapShader);
            ((ShapeDrawable) result).getPaint().setColorFilter(bitmapDrawable.getPaint()
                    .getColorFilter());
            // A ClipDrawable shows nothing at level 0 and everything at level 10000. Gravity START
            // makes the visible part grow from the start edge.
            if (cropRequired) {
                return new ClipDrawable(result, Gravity.START, ClipDrawable.HORIZONTAL);
            } else {
                return result;
            }
        }
        if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            // The rasterized bitmap goes back through the BitmapDrawable branch, keeping the same
            // crop flag.
            return convertDrawable(rasterize(drawable), cropRequired);
        }
        return drawable;
    }

    /**
     * Convert a Drawable to a Bitmap by drawing it into a new Bitmap
     */

    public final BitmapDrawable rasterize(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, and Bitmap.createBitmap throws if either
        // dimension is zero or negative.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints inside its bounds, so the bounds must cover the whole bitmap before
        // draw is called.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * Create a Shape of the correct size so making the
     * result Drawable fill the layer on which it is placed
     *
     * @return the Shape it created
     */
    private Shape getDrawableShape() {
        // The eight values are x/y radius pairs for the four corners, all 5px. The null inner
        // rectangle makes the shape a solid rounded rectangle that ShapeDrawable stretches to its
        // bounds.
        float r = 5.0f;
        return new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
    }

    @Override
    public final synchronized void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        if (null != cachedBitmap) {
            // The wanted width is one star width times the star count, for example 48 × 5 = 240px.
            // resolveSizeAndState then applies the parent's EXACTLY or AT_MOST limit, and the
            // height stays as the superclass measured it.
            int diam = cachedBitmap.getWidth() * getNumStars();
            setMeasuredDimension(View.resolveSizeAndState(diam, w, 0),
                    getMeasuredHeight());
        }
    }
}
