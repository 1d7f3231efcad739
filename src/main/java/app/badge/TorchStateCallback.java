/*
 * Torch callback that mirrors the torch state into the owning FlashHelper. It stores the state in
 * torchOn and swaps the button's background and icon between the on and off drawables.
 */
package app.badge;

import android.hardware.camera2.CameraManager;

import app.lockscreen.FlashHelper;

import com.zenritec.ios.lockscreen.R;

public final class TorchStateCallback extends CameraManager.TorchCallback {

    public final FlashHelper owner;

    public TorchStateCallback(FlashHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onTorchModeChanged(String str, boolean state) {
        super.onTorchModeChanged(str, state);
        // Only camera ids containing the character 0 are handled; this matches "0" but also ids
        // such as "10", and all others are ignored.
        if(str.contains("0")) {
            this.owner.torchOn = state;
            if(state) {
                this.owner.button.setBackgroundResource(R.drawable.sel_im_flash_on);
                this.owner.button.setImageResource(R.drawable.ic_flash_on);
            } else {
                this.owner.button.setBackgroundResource(R.drawable.sel_im_flash);
                this.owner.button.setImageResource(R.drawable.ic_flash);
            }
        }
    }

    @Override
    public final void onTorchModeUnavailable(String str) {
        super.onTorchModeUnavailable(str);
    }
}
