/*
 * Base fragment for the home tabs. It wires the settings button and hides the premium animation
 * for paid users; for unpaid users, a tap on it opens the premium flow.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.zenritec.ios.lockscreen.R;

import app.lockscreen.util.AppUtils;

public class HomeFragment extends Fragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither lookup is null-checked, so each subclass layout must contain im_setting and
        // im_premium.
        View menu = view.findViewById(R.id.im_setting);
        menu.setOnClickListener(new HomeButtonListener(this, 0));
        LottieAnimationView premium = view.findViewById(R.id.im_premium);
        if (AppUtils.isPaidUser(getContext())) {
            premium.cancelAnimation();
            premium.setVisibility(View.GONE);
        } else premium.setOnClickListener(new HomeButtonListener(this, 1));
    }
}
