/*
 * Click handler for the home header buttons. Action 0 opens the settings screen. Any other action
 * opens a premium screen through MainActivity's launcher, and it chooses ActivityPremiumNew when
 * AppPrefs.isIapTest is true and ActivityPremiumAbTest otherwise.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.badge.AppPrefs;

import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

public final class HomeButtonListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final int action;

    public HomeButtonListener(HomeFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                fragment.startActivity(new Intent(fragment.getContext(), ActivitySetting.class));
                break;
            }
            default:
                FragmentActivity activity = fragment.getActivity();
                // Hosts other than MainActivity get no response, since pendingAction and the
                // launcher exist only on MainActivity.
                if (activity instanceof MainActivity) {
                    MainActivity main = (MainActivity) activity;
                    main.pendingAction = 3;
                    Intent intent = AppPrefs.isIapTest(main) ?
                            new Intent(main, ActivityPremiumNew.class)
                            : new Intent(main, ActivityPremiumAbTest.class);
                    main.showLauncher.launch(intent);
                }
        }
    }
}
