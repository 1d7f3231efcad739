/*
 * Draws a square key face: a theme image decoded on a worker thread and scaled into the bounds
 * when available, otherwise a translucent filled circle. The constructor starts the decode and a
 * handler message follows it. Until the bitmap is set, draw falls back to the circle.
 */
package app.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.widget.MainHandler;

/**
 * Pressed state of a keypad key: the theme's pressed-key image (itemNumber.pressNum) once loaded,
 * else a brighter circle than the idle key.
 */
public final class PressedKeyDrawable extends Drawable {
    public static final int DEFAULT_STATE = 0;
    public final int size;
    public final ItemLock lock;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;

    public PressedKeyDrawable(Context context, int size, ItemLock lock) {
        this.size = size;
        this.lock = lock;
        // Bounds are set here so the drawable has its full size even if the host never calls
        // setBounds.
        setBounds(0, 0, size, size);
        if (lock != null && lock.itemNumber != null && lock.itemNumber.pressNum != null && !lock.itemNumber.pressNum.isEmpty()) {
            final Handler handler = new Handler(new MainHandler(9, this));
            final String path = lock.itemNumber.pressNum;
            new Thread(() -> {
                // decodeFile yields null for a missing or unreadable file, which leaves draw on
                // the circle.
                bitmap = BitmapFactory.decodeFile(path);
                handler.sendEmptyMessage(1);
            }).start();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        } else {
            int width = getBounds().width();
            // The fill colour depends only on whether a lock was given, not on whether an image
            // path exists.
            paint.setColor(Color.parseColor(lock != null ? "#80ffffff" : "#55000000"));
            // The circle fills the width: with 120 px bounds it is centred at (60, 60) with radius
            // 60.
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return size;
    }

    @Override
    public final int getIntrinsicWidth() {
        return size;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
