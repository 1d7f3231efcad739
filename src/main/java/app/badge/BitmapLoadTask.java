/*
 * Builds a badge image off the main thread. It makes a mask, either by drawing vector path data
 * into a 256×256 bitmap or by loading a bitmap from an asset or file path. It then decodes a photo
 * from a second path and keeps the photo only where the mask is opaque. The result is stored in
 * the NumberBadgeDrawable given as arg1, and the Handler in arg6 is then sent message 1. The
 * arguments are untyped and cast inside run, so for type 0 their order must be drawable, path-data
 * list, mask path, context, photo path and handler.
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

import androidx.core.graphics.PathParser;

import app.lockscreen.util.AppUtils;


import java.util.ArrayList;
import java.util.Iterator;

public final class BitmapLoadTask implements Runnable {

    /**
     * Selects the job run performs; only 0 has work, and any other value returns without reading
     * the arguments.
     */
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Context arg4;
    public final Object arg5;
    public final Object arg6;

    @Override
    public final void run() {
        int type = this.type;
        Object arg6 = this.arg6;
        Object arg5 = this.arg5;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Bitmap bitmap;
        switch (type) {
            case 0:
                NumberBadgeDrawable d = (NumberBadgeDrawable) arg1;
                ArrayList<String> arrPath = (ArrayList) arg2;
                String strAsset = (String) arg3;
                Context ct = this.arg4;
                String strPath = (String) arg5;
                Handler hand = (Handler) arg6;

                Bitmap bmShape;
                // A non-null path-data list takes priority over the mask path; each string is
                // parsed as SVG-style path data and merged into one Path.
                if(arrPath != null) {
                    // The default paint colour is opaque black; only its alpha matters later,
                    // because SRC_IN keeps the photo wherever the mask has alpha.
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    Path path = new Path();
                    RectF rectF = new RectF();
                    Iterator<String> iterator = arrPath.iterator();

                    while (iterator.hasNext()) {
                        String str = iterator.next();
                        Path shapePath_1 = PathParser.createPathFromPathData(str);
                        path.addPath(shapePath_1);
                    }

                    bmShape = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmShape);
                    path.computeBounds(rectF, true);
                    // The bounds' left and top offsets are counted twice, as margin on both sides,
                    // so the shape keeps its padding. Left 2, width 20, top 2 and height 18 give
                    // 24 by 22, and 256/24 ≈ 10.67 fits the wider side to 256 px.
                    float width = rectF.width() + (rectF.left * 2.0f);
                    float height = rectF.height() + (2.0f * rectF.top);
                    float subdScale = 256.0f / Math.max(width, height);
                    canvas.scale(subdScale, subdScale);
                    canvas.drawPath(path, paint);
                } else if (strAsset == null || strAsset.isEmpty()) {
                    bmShape = null;
                } else {
                    // Paths containing the android_asset URL prefix go through
                    // AppUtils.loadAssetBitmap; anything else is decoded as a plain file path, and
                    // a failed decode leaves bmShape null.
                    if (strAsset.contains("file:///android_asset")) {
                        bmShape = AppUtils.loadAssetBitmap(ct, strAsset);
                    } else {
                        bmShape = BitmapFactory.decodeFile(strAsset);
                    }
                }
                // decodeFile runs even when no mask exists; its result is used directly as the
                // badge image in that case, and also when the photo can't be decoded (null: the circle stays).
                bitmap = BitmapFactory.decodeFile(strPath);

                if (bmShape == null || bitmap == null) {
                    d.bitmap = bitmap;
                } else {
                    Bitmap masked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(masked);
                    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

                    // The mask is stretched to the photo's full size first and becomes the
                    // destination that SRC_IN tests against; a 256×256 mask over a 1024×768 photo
                    // is scaled unevenly to 1024×768.
                    canvas.drawBitmap(bmShape,
                            null,
                            new Rect(0, 0, masked.getWidth(), masked.getHeight()),
                            paint);
                    // Both sources are recycled once composited; only the result is kept.
                    bmShape.recycle();
                    // SRC_IN draws photo pixels only where the mask already has alpha, weighted by
                    // that alpha, so transparent mask areas stay transparent in the result.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    bitmap.recycle();
                    // Assigned only when finished, so a draw meanwhile still shows the circle.
                    d.bitmap = masked;
                }
                // Sent after d.bitmap is assigned on every path through case 0, even when both
                // decodes failed.
                hand.sendEmptyMessage(1);

                break;
            default:
                // The other type (the ad SDK's banner attach, run by no caller of the app) is left out
                // with the ad SDK.
                break;
        }
    }

    public BitmapLoadTask(Object arg1, Object arg2, Object arg3, Context arg4, Object arg5, Object arg6, int type) {
        super();
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

}
