/*
 * Handles taps on the password display screen: mode 0 goes back, and any other mode calls
 * updateDots on the number lock view and sets the hint text from its smallDots flag.
 */
package app.callback;

import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityShowPass;
import lockview.NumberLockView;

public final class ShowPassClick implements View.OnClickListener {

    private final int mode;
    private final ActivityShowPass activity;

    public ShowPassClick(ActivityShowPass activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            default: {
                ((NumberLockView) activity.lockView).updateDots();
                // smallDots is read after updateDots, so the hint follows the state that call
                // leaves: true shows f_6, false shows f_4.
                if (((NumberLockView) activity.lockView).smallDots) {
                    activity.hintText.setText(R.string.f_6);
                } else {
                    activity.hintText.setText(R.string.f_4);
                }
            }
        }
    }
}
