/*
 * Background job for NumberIconDrawable. It builds an optional mask, decodes the digit image for
 * the drawable's number and keeps only the pixels the mask covers. It then stores the result in
 * the drawable's bitmap and sends message 1 to the handler. The mask comes from vector path
 * strings when arrMask is set, and otherwise from the asset or file path in mask; with neither,
 * the digit is copied unmasked. If the digit file cannot be decoded, bitmap stays null but the
 * message is still sent.
 */
package app.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemNumber;

import app.lockscreen.util.AppUtils;

public final class NumberIconLoader implements Runnable {
    public final NumberIconDrawable drawable;
    public final int number;
    public final Handler handler;
    public final ItemLock lock;
    public final Context context;

    public NumberIconLoader(NumberIconDrawable drawable, ItemLock lock, Context context, int number, Handler handler) {
        this.drawable = drawable;
        this.lock = lock;
        this.context = context;
        this.number = number;
        this.handler = handler;
    }


    @Override
    public final void run() {
        // The mask: drawn from the path list, or read from the mask image
        Bitmap mask = null;
        ItemNumber itemNumber = lock.itemNumber;
        if (itemNumber.arrMask != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            Path path = new Path();
            for (String pathChild : lock.itemNumber.arrMask)
                path.addPath(androidx.core.graphics.PathParser.createPathFromPathData(pathChild));
            RectF bolds = new RectF();
            // Rasterizes the path into 256×256. The scale fits the path's bounds, plus margins
            // equal to its left and top offsets, into that size. Example: bounds from 10,10 to
            // 110,60 give max(100 + 20, 50 + 20) = 120, so the scale is 256/120 ≈ 2.13.
            int resolutionMask = 256;
            mask = Bitmap.createBitmap(resolutionMask, resolutionMask, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            path.computeBounds(bolds, true);
            float scale = resolutionMask / Math.max(bolds.width() + bolds.left * 2, bolds.height() + bolds.top * 2);
            canvas.scale(scale, scale);
            canvas.drawPath(path, paint);
        } else if (itemNumber.mask != null && !itemNumber.mask.isEmpty()) {
            if (lock.itemNumber.mask.contains("file:///android_asset"))
                mask = AppUtils.loadAssetBitmap(context, lock.itemNumber.mask);
            else
                mask = BitmapFactory.decodeFile(lock.itemNumber.mask);
        }

        // The digit image, kept only where the mask covers it
        Bitmap num = BitmapFactory.decodeFile(lock.itemNumber.pathNumber[number]);
        if (num != null) {
            Bitmap digit = Bitmap.createBitmap(num.getWidth(), num.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(digit);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (mask != null) {
                // The mask is stretched to the digit's size and drawn first. SRC_IN then keeps
                // digit pixels only where the mask has alpha, scaled by that alpha. The mask is
                // recycled right after use.
                canvas.drawBitmap(mask, null, new Rect(0, 0, digit.getWidth(), digit.getHeight()), paint);
                mask.recycle();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(num, 0, 0, paint);
            num.recycle();
            // Assigned only when finished, so the UI thread never draws a half-composited image.
            drawable.bitmap = digit;
        }

        // Sent after bitmap is assigned, so a redraw triggered by this message sees the new image.
        handler.sendEmptyMessage(1);
    }
}
