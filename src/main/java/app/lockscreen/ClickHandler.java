/*
 * Click listener for the lock screen's camera button (action 0) and flash button (any other
 * action), created by LockScreenController with itself as owner.
 */
package app.lockscreen;

import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.R;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final LockScreenController owner;

    public ClickHandler(LockScreenController lockScreenController, int i) {
        this.action = i;
        this.owner = lockScreenController;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final LockScreenController lockScreenController = this.owner;
        switch (i) {
            case 0:
                // Setting pendingAction to 1 before the unlock swipe is driven to full progress
                // and released makes the next hide() start the still-image camera.
                lockScreenController.pendingAction = 1;
                p7_2 touchHandler = lockScreenController.unlockSwipe;
                touchHandler.onProgress(1.0f);
                touchHandler.onRelease();
                return;
            default:
                FlashHelper flashHelper = lockScreenController.flashHelper;
                boolean torchOn = flashHelper.torchOn;
                CameraManager cameraManager = flashHelper.cameraManager;
                try {
                    // Toggles the torch on the first listed camera, inverting the state
                    // FlashHelper recorded; any failure, including an empty camera list, shows the
                    // error toast instead.
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !torchOn);
                    return;
                } catch (Exception e) {
                    Toast.makeText(flashHelper.context, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
