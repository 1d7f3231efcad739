/*
 * Turns ad, wallpaper, premium and rating callbacks for MainActivity into screen launches and list
 * updates, reading and changing state that lives on the activity. When an IronSource interstitial
 * closes, it uses the activity's source, wallpaper, store and unlock fields to choose and fill the
 * screen the ad was covering, then requests the next ad. Favourite changes are mirrored into the
 * mine fragment's theme editor. Premium and rate clicks open the premium screen or the market
 * page.
 */
package app.callback;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;
import com.zenritec.ios.lockscreen.ui.ActivityShowWallpaper;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.ArrayList;
import java.util.Iterator;

import app.badge.AppPrefs;
import app.dialog.DelayedRunnable;
import app.dialog.PremiumThemeCallback;
import app.mine.ThemeEditor;
import app.lockscreen.util.AppUtils;
import app.theme.ui.WallpaperChoiceListener;
import app.ui2.MineFragment;

public final class AdEventHandler implements LevelPlayInterstitialListener, WallpaperChoiceListener, PremiumThemeCallback {
    /**
     * Every callback reads or writes state on this activity, so they must run while it is still
     * alive.
     */
    public final MainActivity activity;

    public AdEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {

    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        // Open the screen that was waiting behind the interstitial
        Intent intent;
        // Only the exact text "wallpaper", in any letter case, opens the wallpaper viewer; any
        // other source, such as the "theme" set by MainActivityHandler.onItemStoreSelected, opens
        // the theme preview.
        if (activity.source.equalsIgnoreCase("wallpaper")) {
            intent = new Intent(activity, ActivityShowWallpaper.class);
            // The wallpaper is sent as Gson JSON under "data_intent", the same key the theme
            // branch uses for the store item.
            intent.putExtra("data_intent", new Gson().toJson(activity.wallpaper));
            intent.putExtra("action_unlock", activity.unlockOnOpen);

        } else {
            intent = new Intent(activity, ActivityPreviewTheme.class);
            intent.putExtra("data_intent", new Gson().toJson(activity.store));
        }
        activity.showLauncher.launch(intent);

        // Each shown interstitial adds one to interstitialCount, so after six have been counted no
        // new ad is requested from here.
        if (activity.interstitialCount < 6) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        Log.d("appdebug", "onAdOpened");
    }

    @Override
    public void onAdReady(AdInfo adInfo) {

    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {

    }

    /**
     * A true flag appends the wallpaper to the editor's loved list; a false flag removes the first
     * entry whose category_id and id both match.
     */
    @Override
    public void onWallpaperFavoriteChanged(ItemWallpaper wallpaper, boolean won) {
        MineFragment fragment = activity.mineFragment;
        if (fragment != null) {
            ThemeEditor editor = fragment.themeEditor;
            ArrayList<ItemWallpaper> list = editor.lovedWallpapers;
            if (list != null) {
                if (won) {
                    // No check for an existing entry is made, so adding the same wallpaper twice
                    // leaves two entries.
                    list.add(wallpaper);
                } else {
                    Iterator<ItemWallpaper> it = list.iterator();
                    while (it.hasNext()) {
                        ItemWallpaper item = it.next();
                        if (item.category_id == wallpaper.category_id && item.id == wallpaper.id) {
                            editor.lovedWallpapers.remove(item);
                            // Stopping right after removing from the list keeps the iterator from
                            // advancing over a changed list, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
                // The adapter and editor are refreshed only when both the fragment and its loved
                // list exist; otherwise the change is dropped.
                editor.wallpaperAdapter.updateItem(wallpaper, won);
                editor.refresh();
            }
        }
    }

    @Override
    public void onWallpaperSelected(ItemWallpaper walpaper, boolean to) {
        MainActivity.openWallpaper(activity, walpaper,to);
    }

    @Override
    public void onPremiumClick() {
        MainActivity activity = this.activity;
        Intent intent;
        // The IAP test flag decides which of the two premium screens opens.
        if (AppPrefs.isIapTest(activity)) {
            intent = new Intent(activity, ActivityPremiumNew.class);
        } else {
            intent = new Intent(activity, ActivityPremiumAbTest.class);
        }
        activity.startActivity(intent);

    }

    @Override
    public void onRateClick() {

        MainActivity activity = this.activity;
        AppPrefs.markRateApp(activity);
        AppUtils.openMarketPage(activity, activity.getPackageName());
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the UI thread; DelayedRunnable with code 7 and this handler runs 500 ms after
        // the market page is opened.
        new Handler().postDelayed(new DelayedRunnable(7, this), 500);
    }

    @Override
    public void onWatchVideoClick() {
    }
}
