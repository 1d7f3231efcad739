package app.badge;

import android.hardware.camera2.CameraManager;
import android.widget.ImageView;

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
        if(str.contains("0")) {
            this.owner.a = state;
            if(state) {
                ((ImageView) this.owner.d).setBackgroundResource(R.drawable.sel_im_flash_on);
                ((ImageView) this.owner.d).setImageResource(R.drawable.ic_flash_on);
            } else {
                ((ImageView) this.owner.d).setBackgroundResource(R.drawable.sel_im_flash);
                ((ImageView) this.owner.d).setImageResource(R.drawable.ic_flash);
            }
        }
    }

    @Override
    public final void onTorchModeUnavailable(String str) {
        super.onTorchModeUnavailable(str);
    }
}
