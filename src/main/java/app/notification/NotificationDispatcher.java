/*
 * Serves as one callback object whose behaviour depends on the runtime type of target, and the
 * constructor fixes that type. With a CountDownLatch it releases a waiter when a Play services
 * task ends in any way. With a Bundle of message data it reads values through getParam, and the
 * typed and localized getters build on that lookup. With an activity, fragment, lock screen
 * controller or billing manager it turns listener callbacks into UI and billing actions, such as
 * rebuilding the grouped lock screen notification list.
 */
package app.notification;

import android.content.Intent;
import android.content.res.Resources;
import android.gesture.Gesture;
import android.gesture.Prediction;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.SortedList;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.view_lock.ViewPassword;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;

import app.badge.AppPrefs;
import app.billing.BillingManager;
import app.billing.SubscriptionListener;
import app.dialog.DelayedRunnable;
import app.dialog.PremiumThemeCallback;
import lockview.GestureLockView;
import listeners.GestureListener;
import app.lockscreen.LockScreenController;
import app.dialog.ConfirmCallback;
import app.work.task.ItemComparator;
import app.ui2.WallpaperFragment;
import app.lockscreen.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One object serves many listener interfaces, and the type of target depends on the constructor
 * used. Each method casts target to the type it expects, so calling a method meant for a different
 * target type throws ClassCastException. The app's kinds: 5 WallpaperFragment's "no internet, try
 * again" confirm, 6 BillingManager's subscription acknowledge, 7 ViewPassword's pad, 9 the lock
 * screen's swipe up, 10 the A/B premium screen's subscription, 11 the theme preview's premium
 * dialog. The library lambdas R8 merged into this class are in NotificationDispatcherUnused.java.
 */
public final class NotificationDispatcher implements OnSuccessListener, OnFailureListener, OnCanceledListener, AcknowledgePurchaseResponseListener, GestureListener, SubscriptionListener, PremiumThemeCallback, ConfirmCallback, views.SwipeListener {
    /**
     * Stays 3 from this initializer for the no-argument and int constructors, becomes 2 for the
     * Bundle constructor, and takes the caller's value otherwise.
     */
    public int kind = 3;
    /**
     * Final and set once per constructor; every cast below depends on which constructor built the
     * object.
     */
    public final Object target;

    /**
     * A count of one means the first of onSuccess, onFailure or onCanceled releases any thread in
     * await; later countDown calls on a latch already at zero do nothing.
     */
    public NotificationDispatcher() {
        this.target = new CountDownLatch(1);
    }

    /**
     * Removes the six-character prefix, so "gcm.n.title" becomes "title"; any other key is
     * returned unchanged, which keeps log messages short.
     */
    public static String stripGcmPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Only the exact string "1" counts, under either key spelling; "true" gives false here,
     * although getBooleanParam would accept it.
     */
    public static boolean isNotificationFlagSet(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Loops over the original's key set and removes keys from the copy, so the set being iterated
     * is never modified; only "from" and keys starting with "google.c.a." survive.
     */
    public final Bundle filterExtras() {
        Object target = this.target;
        Bundle bundle = new Bundle((Bundle) target);
        for (String str : ((Bundle) target).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    @Override
    public final void onWatchVideoClick() {
    }

    @Override
    public final void onPurchaseCancelled() {
    }

    @Override
    public final void onPurchaseRestored() {
        // Shows the done toast, then sets result -1 (RESULT_OK) before finishing so the calling
        // activity sees success.
        Object obj = this.target;
        AppUtils.showToast((ActivityPremiumAbTest) obj, R.string.done);
        ((ActivityPremiumAbTest) obj).setResult(-1);
        ((ActivityPremiumAbTest) obj).finish();
    }

    @Override
    public final void onPremiumClick() {
        ActivityPreviewTheme activityPreviewTheme = (ActivityPreviewTheme) this.target;
        // AppPrefs.premiumScreen picks which activity class the intent opens.
        activityPreviewTheme.startActivity(new Intent(activityPreviewTheme, AppPrefs.premiumScreen(activityPreviewTheme)));
    }

    @Override
    public final void onPurchaseFailed() {
        AppUtils.showToast((ActivityPremiumAbTest) this.target, R.string.error);
    }

    @Override
    public final void onBillingUnavailable() {
        AppUtils.showToast((ActivityPremiumAbTest) this.target, R.string.error);
    }

    public final void onPageLoaded() {
    }

    @Override
    public final void onConfirm() {
        // Confirming the dialog retries the category load.
        WallpaperFragment wallpaperFragment = (WallpaperFragment) this.target;
        wallpaperFragment.reloadCategories();
    }

    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onRateClick() {
        ActivityPreviewTheme activityPreviewTheme = (ActivityPreviewTheme) this.target;
        AppPrefs.markRateApp(activityPreviewTheme);
        AppUtils.openMarketPage(activityPreviewTheme, activityPreviewTheme.getPackageName());
        // Marks the app as rated and opens its store page, then posts a DelayedRunnable that runs
        // 500 ms later on the apply button's message queue, with this dispatcher passed to it.
        activityPreviewTheme.applyButton.postDelayed(new DelayedRunnable(5, this), 500L);
    }

    @Override
    public final void onGestureComplete(String password, Gesture gesture) {
        Object obj = this.target;
        // On the gesture screen the password argument is ignored. The scores of all predictions are
        // summed and compared with 2.5, so two predictions of 1.2 and 1.4 (total 2.6) pass.
        if (((ViewPassword) obj).currentView instanceof GestureLockView) {
            double score = 0.0d;
            Iterator<Prediction> it = ((ViewPassword) obj).gestureStore.recognize(gesture).iterator();
            while (it.hasNext()) {
                score += it.next().score;
            }
            if (score >= 2.5d) {
                ((ViewPassword) obj).passConfirm.slideOut();
                return;
            } else {
                ((ViewPassword) obj).currentView.shake();
                return;
            }
        }
        // On a non-gesture view a null password returns with neither shake nor slide.
        if (password == null) {
            return;
        }
        // On a match slideOut runs before reset; on a mismatch only shake runs.
        if (password.equals(AppPrefs.getPassword(((ViewPassword) obj).getContext()))) {
            ((ViewPassword) obj).passConfirm.slideOut();
            ((ViewPassword) obj).currentView.reset();
        } else {
            ((ViewPassword) obj).currentView.shake();
        }
    }

    /** The background of the lock screen was swiped up: list the notifications. */
    @Override
    public final void onRelease() {
        onRefreshNotifications();
    }

    /**
     * Needs a LockScreenController target. If getActiveNotifications returns null, the adapter
     * list is left as it was, but the content is still made visible.
     */
    public final void onRefreshNotifications() {
        LockScreenController lockScreenController = (LockScreenController) this.target;
        StatusBarNotification[] activeNotifications = lockScreenController.service.getActiveNotifications();
        ArrayList arrayList = new ArrayList();
        if (activeNotifications != null) {
            // group the active notifications by package
            int length = activeNotifications.length;
            int index = 0;
            // Each notification is compared with the groups in order and joins the first one with
            // the same package name. For packages A, B, A this gives two groups, with A holding
            // two notifications.
            while (index < length) {
                StatusBarNotification notification = activeNotifications[index];
                Iterator it = arrayList.iterator();
                // This loop runs once per notification: continue moves on to the next group, and
                // both branches end at index++ and break, so each notification is placed exactly
                // once.
                while (true) {
                    if (it.hasNext()) {
                        NotificationEntry notificationEntry = (NotificationEntry) it.next();
                        if (!notification.getPackageName().equals(notificationEntry.packageName)) {
                            continue;
                        }
                        ArrayList notifications = notificationEntry.notifications;
                        notifications.add(notification);
                        // After each addition the group is re-sorted with ItemComparator(1), and
                        // postTime is recomputed as the largest post time in the group.
                        Collections.sort(notifications, new ItemComparator(1));
                        notificationEntry.postTime = 0L;
                        for (StatusBarNotification grouped : (ArrayList<StatusBarNotification>) notifications) {
                            notificationEntry.postTime = Math.max(notificationEntry.postTime, grouped.getPostTime());
                        }
                    } else {
                        // No group matched, so the notification starts a new group, in first-seen
                        // package order.
                        arrayList.add(new NotificationEntry(lockScreenController.service, notification));
                    }
                    index++;
                    break;
                }
            }

            // Refill the sorted list: the header entry first, then the groups
            SortedList sortedList = (SortedList) lockScreenController.notificationAdapter.items;
            sortedList.clear();
            sortedList.add(new NotificationEntry());
            sortedList.addAll(arrayList);
        }
        // Runs whether or not the list was rebuilt.
        lockScreenController.setContentVisible(true, true);
    }

    @Override
    public final void onCancel() {
    }

    /**
     * All three task outcomes count down, so a waiter wakes on cancel, failure or success alike.
     */
    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onSubscribed() {
        AppUtils.showToast((ActivityPremiumAbTest) this.target, R.string.error);
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult response) {
        // Response code 0 is BillingResponseCode.OK; any other code leaves the subscribed flag
        // unchanged and calls no listener.
        if (response.getResponseCode() == 0) {
            BillingManager billingManager = (BillingManager) this.target;
            AppUtils.setSubscribed(billingManager.activity, true);
            SubscriptionListener subscriptionListener = billingManager.subscriptionListener;
            // With no listener registered, the flag is still saved and nothing else happens.
            if (subscriptionListener != null) {
                subscriptionListener.onPurchaseRestored();
            }
        }
    }

    /**
     * "1" or any case of "true" gives true; "yes", "0" or a missing key (parseBoolean of null)
     * gives false.
     */
    public final boolean getBooleanParam(String str) {
        String param = getParam(str);
        return "1".equals(param) || Boolean.parseBoolean(param);
    }

    /**
     * Returns null for a missing or empty value, and also for an unparsable one such as "12a",
     * which logs a warning with the shortened key.
     */
    public final Integer getIntegerParam(String str) {
        String param = getParam(str);
        if (!TextUtils.isEmpty(param)) {
            try {
                return Integer.valueOf(Integer.parseInt(param));
            } catch (NumberFormatException unused) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + param + ") into an int");
            }
        }
        return null;
    }

    /**
     * Same contract as getIntegerParam: null when the value is absent, empty or not a JSON array,
     * and only the last case logs.
     */
    public final JSONArray getJsonArrayParam(String str) {
        String param = getParam(str);
        if (!TextUtils.isEmpty(param)) {
            try {
                return new JSONArray(param);
            } catch (JSONException unused) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + param + ", falling back to default");
            }
        }
        return null;
    }

    /**
     * str is the package that holds the resources and str2 is the key. The literal value wins
     * first. Otherwise str2 + "_loc_key" names a string resource, formatted with the JSON array in
     * str2 + "_loc_args". For example "gcm.n.body_loc_key"="greet" and
     * "gcm.n.body_loc_args"='["x"]' give getString(greet, "x").
     */
    public final String getLocalizedParam(Resources resources, String str, String str2) {
        String param = getParam(str2);
        if (!TextUtils.isEmpty(param)) {
            return param;
        }
        String param2 = getParam(str2.concat("_loc_key"));
        if (TextUtils.isEmpty(param2)) {
            return null;
        }
        int identifier = resources.getIdentifier(param2, "string", str);
        // getIdentifier returns 0 when no resource with that name exists in the package.
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(str2.concat("_loc_key")) + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        JSONArray jsonArrayParam = getJsonArrayParam(str2.concat("_loc_args"));
        String[] strArr;
        if (jsonArrayParam == null) {
            strArr = null;
        } else {
            int length = jsonArrayParam.length();
            strArr = new String[length];
            for (int i = 0; i < length; i++) {
                // optString turns each element into text, so numbers in the array become strings,
                // such as 3 becoming "3".
                strArr[i] = jsonArrayParam.optString(i);
            }
        }
        // A missing or malformed args array both end here, so the resource string is returned
        // without formatting.
        if (strArr == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(str2) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Needs a Bundle target. The exact key is tried first; only when it is absent and starts with
     * "gcm.n." is the "gcm.notification." spelling tried, for example "gcm.notification.title" for
     * "gcm.n.title". If neither is present, getString returns null.
     */
    public final String getParam(String str) {
        String strReplace;
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            if (!str.startsWith("gcm.n.")) {
                strReplace = str;
            } else {
                strReplace = str.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(strReplace)) {
                str = strReplace;
            }
        }
        return bundle.getString(str);
    }

    public NotificationDispatcher(int ignored) {
        // Delegates so the target is a fresh latch; the int argument never reaches any field.
        this();
        this.kind = 3;
    }

    public NotificationDispatcher(int kind, Object target) {
        this.kind = kind;
        // The caller must pass a target whose type matches the callbacks that will be invoked, or
        // those casts fail.
        this.target = target;
    }

    public NotificationDispatcher(Bundle bundle) {
        this.kind = 2;
        // Stores a new Bundle holding the caller's mappings, so keys the caller adds or removes
        // later do not appear here.
        this.target = new Bundle(bundle);
    }
}
