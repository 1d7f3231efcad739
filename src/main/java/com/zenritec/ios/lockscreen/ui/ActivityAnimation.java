/*
 * Animation picker screen. It hosts an AnimationFragment and receives its picks through the
 * ImageListener callback. A pick is returned to the caller as a link under "data_intent", unless
 * it is premium and the user is unpaid. In that case the premium dialog opens, and its button
 * callbacks arrive back here through PremiumThemeCallback. Leaving without a pick returns
 * RESULT_CANCELED.
 */
package com.zenritec.ios.lockscreen.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.badge.AppPrefs;
import app.dialog.PremiumThemeCallback;
import app.dialog.PremiumThemeDialog;
import app.lockscreen.util.AppUtils;
import app.theme.ui.ImageListener;
import app.ui2.AnimationFragment;

import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;

public class ActivityAnimation extends BaseActivity implements ImageListener, PremiumThemeCallback {

    /**
     * Returns the chosen image link under "data_intent" with RESULT_OK, then closes. A premium
     * animation picked by an unpaid user opens the premium dialog instead.
     */
    @Override
    public final void onImageSelected(ItemImage itemImage) {
        if (itemImage.isPremium && !AppUtils.isPaidUser(this)) {
            new PremiumThemeDialog(this, 0, this).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data_intent", itemImage.link);
        setResult(AppCompatActivity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        // The fragment reports picks to this activity through its listener field, so the field is
        // set before the fragment is attached.
        AnimationFragment fragment = new AnimationFragment();
        fragment.listener = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.replace(R.id.frame, fragment, null);
        // If commit throws IllegalStateException, the exception is swallowed and the screen stays
        // open without the fragment.
        try {
            transaction.commit();
        } catch (IllegalStateException ignored) {

        }
        // This is the default result, so closing without a pick returns RESULT_CANCELED.
        // onImageSelected replaces it with RESULT_OK.
        setResult(AppCompatActivity.RESULT_CANCELED);
    }

    /** The premium dialog's buttons: premium opens the paywall, rate the store page. */
    @Override
    public final void onPremiumClick() {
        startActivity(new Intent(this, AppPrefs.premiumScreen(this)));
    }

    @Override
    public final void onRateClick() {
        AppPrefs.markRateApp(this);
        AppUtils.openMarketPage(this, getPackageName());
    }

    /**
     * Tapping the video option in the premium dialog does nothing here.
     */
    @Override
    public final void onWatchVideoClick() {
    }
}
