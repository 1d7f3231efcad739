/*
 * Draws a square number icon: a translucent circle with the number on top, or a theme digit image
 * in place of the circle once one has been loaded. The constructor starts a NumberIconLoader
 * thread only when the lock's pathNumber array has an entry at this number. That thread fills
 * bitmap and then messages a Handler built on the constructing thread's Looper, so the constructor
 * must run on a thread that has a Looper. Until bitmap is set, draw shows the circle, so the icon
 * is usable at once.
 */
package app.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.widget.MainHandler;

public final class NumberIconDrawable extends Drawable {
    public static final int DEFAULT_FLAG;
    public final int iconSize;
    public final int number;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ItemLock lock;
    public final boolean showNumber;
    public Bitmap bitmap;
    public int alpha;

    static {
        DEFAULT_FLAG = 0;
    }

    public NumberIconDrawable(Context context, int iconSize, int number, ItemLock lock) {
        paint.setTextAlign(Paint.Align.CENTER);
        alpha = 255;
        this.number = number;
        this.iconSize = iconSize;
        // The number is drawn unless the lock has an itemNumber whose showNumber is false. With no
        // lock or no itemNumber, it is always shown.
        this.showNumber = lock == null || lock.itemNumber == null || lock.itemNumber.showNumber;
        this.lock = lock;
        // draw sizes everything from the bounds width, so a later setBounds rescales the whole
        // icon.
        setBounds(0, 0, iconSize, iconSize);

        // Every link must be non-null and number must index into pathNumber; for example, number 9
        // needs at least 10 entries. Otherwise nothing is loaded and the circle stays.
        if (lock != null && lock.itemNumber != null && lock.itemNumber.pathNumber != null && lock.itemNumber.pathNumber.length > number) {
            Handler handler = new Handler(new MainHandler(8, this));
            Thread thread = new Thread(new NumberIconLoader(this, lock, context, number, handler));
            thread.start();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        int width = getBounds().width();
        if (bitmap != null) {
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        } else {
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Uses translucent white when a lock theme is present and translucent black without
            // one.
            paint.setColor(Color.parseColor(lock != null ? "#29ffffff" : "#22000000"));
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint);
            paint.setAlpha(alpha);
        }

        if (showNumber) {
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(lock != null ? lock.colorPass : Color.BLACK);
            paint.setAlpha(alpha);
            // Text size is 43% of the width, and the baseline sits 40% of the text size below the
            // center. For width 100 that gives size 43, a baseline at 50 + 17.2 = 67.2, and a
            // shadow radius of 4.5.
            paint.setTextSize((float) width * 43f / 100f);
            paint.setShadowLayer((float) getBounds().width() * 4.5f / 100f, 0, 0, Color.parseColor("#30000000"));
            canvas.drawText(String.valueOf(number), (float) width / 2, (float) width / 2 + paint.getTextSize() * 40 / 100f, paint);
            // Clears the shadow because the same Paint is reused for the bitmap in the next draw.
            paint.clearShadowLayer();
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return iconSize;
    }

    @Override
    public final int getIntrinsicWidth() {
        return iconSize;
    }

    @Override
    public final int getMinimumHeight() {
        return getBounds().height();
    }

    @Override
    public final int getMinimumWidth() {
        return getBounds().width();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only stores the value; draw applies it when painting the number.
        this.alpha = alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setFilterBitmap(boolean filterBitmap) {
        paint.setFilterBitmap(filterBitmap);
        paint.setAntiAlias(filterBitmap);
    }
}
