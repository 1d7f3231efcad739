package app.lockscreen;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.badge.TorchStateCallback;

/**
 * The lock screen's flashlight button: a is whether the torch is on, b the CameraManager, c the
 * context, d the button. TorchStateCallback keeps a and the button's icon in step with the torch.
 */
public final class FlashHelper {
    public boolean a;
    public final Object b;
    public final Context c;
    public final ImageView d;

    public FlashHelper(Context context, ImageView imageView) {
        this.c = context;
        this.d = imageView;
        this.b = context.getSystemService(Context.CAMERA_SERVICE);
        ((CameraManager) this.b).registerTorchCallback(new TorchStateCallback(this), new Handler(Looper.getMainLooper()));
    }
}
