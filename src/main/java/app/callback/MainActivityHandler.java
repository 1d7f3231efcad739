/*
 * Receives activity results, billing readiness, purchase lists, image and store picks and apply
 * requests for MainActivity. onActivityResult branches on the activity's pendingAction. Value 0
 * saves a returned lock and may apply it, 1 and 2 open the editor, and 3 reacts to a cancel.
 * onItemStoreSelected sets pendingAction to 2 and the ad fields that AdEventHandler later reads.
 * Billing flows from onReady, which queries purchases, to onPurchasesLoaded, which passes them to
 * the UI thread.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.service.LockService;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.ironsource.mediationsdk.IronSource;

import app.badge.AppPrefs;
import app.billing.BillingReadyListener;
import app.billing.PurchasesCallback;
import app.broadcast.TaskRunnable;
import app.dialog.ChoiceDialog;
import app.dialog.PremiumThemeDialog;
import app.lockscreen.util.AppUtils;
import app.reflect.TypeCapture;
import app.theme.ui.ImageListener;
import app.theme.ui.ItemStoreListener;
import listeners.ItemApplyListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class MainActivityHandler implements ActivityResultCallback, BillingReadyListener, ItemApplyListener, ItemStoreListener, ImageListener, PurchasesCallback {

    public final MainActivity activity;

    public MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result must be an ActivityResult; any other object throws ClassCastException here.
        ActivityResult activityResult = (ActivityResult) result;

        MainActivity activity = this.activity;
        int resultCode = activityResult.getResultCode();

        // Only an OK result that carries data reaches the pendingAction branches; a pendingAction
        // other than 0, 1 or 2 then ends with nothing done.
        if (resultCode == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                
                // A lock returned as JSON: store it and apply it if requested
                if (activity.pendingAction == 0) {
                    String jsonString = data.getStringExtra("data_intent");
                    // Without the flag the lock is only stored and the fragment is updated, not
                    // applied.
                    boolean shouldUpdateWallpaper = data.getBooleanExtra("action_enable", false);

                    if (jsonString != null) {
                        // Any exception from parsing through the fragment update is caught and
                        // dropped, and any steps already done before it are not undone.
                        try {
                            Type type = new ItemLockTypeToken().type;
                            ItemLock item = new Gson().fromJson(jsonString, type);

                            if (item != null) {
                                // An id of -1 is replaced by the current time in milliseconds, so
                                // the stored lock gets its own id.
                                if (item.id == -1L) item.id = System.currentTimeMillis();

                                // TaskRunnable with code 28 runs on a new background thread, and
                                // the steps below do not wait for it.
                                new Thread(new TaskRunnable(activity, 28, item)).start();

                                if (shouldUpdateWallpaper) {
                                    // The applied lock is saved before LockService is sent the
                                    // change-theme action.
                                    AppPrefs.saveAppliedLock(activity, item);
                                    Intent intent = new Intent(activity, LockService.class);
                                    intent.setAction("action_change_theme");
                                    activity.startService(intent);

                                    // If the lock screen is off, ChoiceDialog is shown instead
                                    // of the "applied" toast.
                                    if (AppPrefs.isLockScreenEnabled(activity)) {
                                        AppUtils.showToast(activity, R.string.applied);
                                    } else {
                                        new ChoiceDialog(0, activity, new MainActivityHandler(activity)).show();
                                    }
                                }

                                // The mine fragment may not exist yet; if so, only the fragment
                                // update is skipped.
                                if (activity.mineFragment != null) {
                                    activity.mineFragment.updateLock(item, shouldUpdateWallpaper);
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                    return;
                }

                // A string returned: open the editor with a new lock built from it
                if (activity.pendingAction == 1) {
                    String jsonString = data.getStringExtra("data_intent");
                    // A missing or empty string is ignored and the editor stays closed.
                    if (jsonString != null && !jsonString.isEmpty()) {
                        activity.openThemeEditor(new ItemLock(5, jsonString));
                    }
                    return;
                }

                // A lock returned as JSON: open it in the editor
                if (activity.pendingAction == 2) {
                    String jsonString = data.getStringExtra("data_intent");
                    if (jsonString != null && !jsonString.isEmpty()) {
                        // Unlike branch 0, a parse error here is not caught and reaches the
                        // caller.
                        TypeCapture<ItemLock> tokenAlt = new ItemLockTypeTokenAlt(); 
                        ItemLock item = new Gson().fromJson(jsonString, tokenAlt.type);
                        
                        if (item != null) {
                            activity.openThemeEditor(item);
                        }
                    }
                    return;
                }
                return;
            }
        }

        // A cancelled result while pendingAction is 3 shows the update checker; a cancel with any
        // other pending action does nothing.
        if (resultCode == Activity.RESULT_CANCELED && activity.pendingAction == 3) {
            activity.updateChecker.show();
        }
    }

    @Override
    public void onPurchasesLoaded(ArrayList purchases) {
        int INITIAL_TAB = MainActivity.INITIAL_TAB;
        // runOnUiThread makes TaskRunnable with code 27 run on the UI thread, whatever thread
        // delivered the purchases.
        activity.runOnUiThread(new TaskRunnable(activity, 27, purchases));
    }

    @Override
    public void onReady() {
        // Only the subscription id from R.string.id_sub_sale is queried, and a new handler on the
        // same activity receives the result in onPurchasesLoaded.
        activity.startupChecker.queryPurchases(new MainActivityHandler(activity), new String[]{activity.getString(R.string.id_sub_sale)});
    }

    @Override
    public void onImageSelected(ItemImage aPlus) {
        // Stored on both paths; the free path reads its link back to set the new lock's animation.
        activity.selectedAnim = aPlus;
        if (aPlus.isPremium && !AppUtils.isPaidUser(activity)) {
            // A premium image for a user who has not paid opens the premium dialog with
            // AdEventHandler, whose onPremiumClick opens a premium screen.
            new PremiumThemeDialog(activity, 0, new AdEventHandler(activity)).show();
        } else {
            ItemLock newItem = new ItemLock(activity, 6, 5);
            newItem.itemBg.pathAnim = activity.selectedAnim.link;
            activity.openThemeEditor(newItem);
        }
    }

    @Override
    public void onApply(ViewItem viewItem, boolean enable) {
        MainActivity activity = this.activity;
        AppPrefs.setLockScreenEnabled(activity, true);

        Intent intent = new Intent(activity, LockService.class);
        intent.setAction("action_enable");
        activity.startService(intent);

        // The enable switch is refreshed only when the theme fragment and its view exist, and it
        // shows the value just saved.
        if (activity.themeFragment != null && activity.themeFragment.enableView != null) {
            activity.themeFragment.enableView.setStatus(AppPrefs.isLockScreenEnabled(activity.themeFragment.getContext()));
        }
        AppUtils.showToast(activity, R.string.applied);
    }

    @Override
    public void onItemStoreSelected(ItemStore item) {
        // Value 2 is the one onActivityResult checks to parse a returned lock and open it in the
        // editor.
        this.activity.pendingAction = 2;

        MainActivity activity = this.activity;
        activity.store = item;
        // Example: from 0, clicks one and two open the preview. Click three with an ad ready shows
        // it and resets the counter to 0. Without a ready ad the counter keeps climbing until one
        // is ready.
        activity.actionCounter++;
        activity.source = "theme";
        Log.d("appdebug", "demClick: " + activity.actionCounter);
        // Every third click shows an interstitial instead of opening the preview directly (else the
        // next click that has one ready)
        if (activity.actionCounter >= 3 && IronSource.isInterstitialReady()) {
            Log.d("appdebug", "ir show theme, cho dem click =0");
            activity.interstitialCount++;
            activity.actionCounter = 0;
            // AdEventHandler.onAdClosed reads source and store to choose and fill the screen, so
            // both are set before the ad is shown.
            IronSource.showInterstitial();
        } else {
            Intent intent = new Intent(activity, ActivityPreviewTheme.class);
            intent.putExtra("data_intent", new Gson().toJson(activity.store));
            activity.showLauncher.launch(intent);
        }
    }
}
