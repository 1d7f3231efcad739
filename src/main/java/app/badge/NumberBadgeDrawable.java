/*
 * Square drawable sized by R.dimen.size_number. It shows a white circle until a background
 * BitmapLoadTask fills its bitmap field, and after that draws the bitmap stretched to the bounds.
 * The task runs on a new thread only when a non-empty photo path is given; otherwise the circle
 * remains. A Handler wrapping MessageHandler receives the task's completion message.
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

import app.theme.ui.MessageHandler;

import com.zenritec.ios.lockscreen.R;

import java.util.ArrayList;

public final class NumberBadgeDrawable extends Drawable {
    public Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored by setAlpha and applied to the paint at draw time; setAlpha itself does not
     * invalidate.
     */
    public int alpha;
    public final int size;

    public NumberBadgeDrawable(Context ctx, String path, ArrayList<String> arrPath, String strPath, Runnable endTask) {
        super();

        this.paint.setTextAlign(Paint.Align.CENTER);
        this.alpha = 255;

        this.size = ctx.getResources().getDimensionPixelSize(R.dimen.size_number);

        this.setBounds(0, 0, this.size, this.size);
        if(strPath != null && !strPath.isEmpty()) {
            // Handler(Callback) binds to the constructing thread's Looper, so this constructor
            // must run on a thread that has one.
            Handler hand = new Handler(new MessageHandler(this, 2, endTask));
            // Argument order matches the casts in BitmapLoadTask type 0: path is the mask source
            // and strPath the photo.
            new Thread(new BitmapLoadTask(this, arrPath, path, ctx, strPath, hand, 0)).start();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        int width = this.getBounds().width();
        if(this.bitmap != null) {
            this.paint.setAlpha(this.alpha);
            canvas.drawBitmap(this.bitmap, null, this.getBounds(), this.paint);
        } else {
            this.paint.setColor(Color.parseColor("#ffffff"));
            this.paint.setAlpha(this.alpha);
            // Centre and radius both come from the bounds' width, so the circle is inscribed when
            // the bounds are square.
            float floatSize = (float)width / 2.0f;
            canvas.drawCircle(floatSize, floatSize, floatSize, this.paint);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public final int getMinimumHeight() {
        return this.getBounds().height();
    }

    @Override
    public final int getMinimumWidth() {
        return this.getBounds().width();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int arg) {
        this.alpha = arg;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setFilterBitmap(boolean arg) {
        this.paint.setFilterBitmap(arg);
        // Also toggles anti-aliasing, which smooths the circle's edge.
        this.paint.setAntiAlias(arg);
    }

}
