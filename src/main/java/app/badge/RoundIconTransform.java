/*
 * A Glide transformation that clips an icon to a rounded square whose corner radius is 42/180 of
 * its width. For an AdaptiveIconDrawable on Android 8.0 and above, it ignores the incoming bitmap
 * and redraws the drawable's own layers, enlarged so their edges fall outside the clip. In every
 * other case, it scales the given bitmap into the clip.
 */
package app.badge;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.security.MessageDigest;

public final class RoundIconTransform extends BitmapTransformation {
    public final Drawable drawable;

    public RoundIconTransform(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("mask transformation".getBytes());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        float strictSize = 180.0f;
        // A 180-pixel-wide icon gets a 42-pixel radius, and a 90-pixel one gets 21. The radius
        // comes from the width only.
        float corner = w * 42.0f / strictSize;
        Bitmap round = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        path.addRoundRect(0f, 0f, w, h, corner, corner, Path.Direction.CW);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(round);
        canvas.save();
        canvas.clipPath(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) drawable;
            // The layers extend past each edge: the background by 20% of w and the foreground by
            // 25%. For w = 100, the foreground spans -25 to 125. Both use w for the height too, so
            // they stay square even when h differs.
            int fixbg = (int) (w * .2f);
            if (adaptiveIconDrawable.getBackground() != null) {
                adaptiveIconDrawable.getBackground().setBounds(new Rect(-fixbg, -fixbg, w + fixbg, w + fixbg));
                adaptiveIconDrawable.getBackground().draw(canvas);
            }
            int fixfg = (int) (w * .25f);
            if (adaptiveIconDrawable.getForeground() != null) {
                adaptiveIconDrawable.getForeground().setBounds(new Rect(-fixfg, -fixfg, w + fixfg, w + fixfg));
                adaptiveIconDrawable.getForeground().draw(canvas);
            }
        } else
            canvas.drawBitmap(toTransform, null, new Rect(0, 0, w, h), paint);
        // Restoring removes the clip saved above before the bitmap is returned.
        canvas.restore();
        return round;
    }
}
