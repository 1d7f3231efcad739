/*
 * Wires a flashlight button to the camera service. The constructor stores the context and button,
 * gets the CameraManager and registers a torch callback that runs on the main thread.
 */
package app.lockscreen;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.badge.TorchStateCallback;

/**
 * The lock screen's flashlight button. TorchStateCallback keeps torchOn and the button's icon in
 * step with the torch.
 */
public final class FlashHelper {
    public boolean torchOn;
    public final CameraManager cameraManager;
    public final Context context;
    public final ImageView button;

    public FlashHelper(Context context, ImageView imageView) {
        this.context = context;
        this.button = imageView;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // A main-looper Handler delivers the torch callbacks on the UI thread, where the ImageView
        // may be updated.
        this.cameraManager.registerTorchCallback(new TorchStateCallback(this), new Handler(Looper.getMainLooper()));
    }
}
