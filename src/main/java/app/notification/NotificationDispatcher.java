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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;
import androidx.recyclerview.widget.r1_2;
import androidx.recyclerview.widget.s1_2;

import com.bumptech.glide.manager.t_2;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.internal.ObjectConstructor;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.view_lock.ViewPassword;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;

import app.badge.AppPrefs;
import app.billing.BillingManager;
import app.billing.SubscriptionListener;
import app.dialog.DelayedRunnable;
import dialog.FeatureFlags;
import app.dialog.PremiumThemeCallback;
import lockview.GestureLockView;
import listeners.GestureListener;
import listeners.PremiumListener;
import lock.PassConfirm;
import app.lockscreen.LockScreenController;
import model.NotificationEntry;
import preview.ImagePreviewListener;
import purchase.BillingResponse;
import purchase.BillingResponseListener;
import reflect.ReflectionUtils;
import shape.CornerTreatment;
import task.SortComparator;
import app.ui2.WallpaperFragment;
import app.lockscreen.util.AppUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One object serves many listener interfaces, and the type of target depends on the constructor
 * used. Each method casts target to the type it expects, so calling a method meant for a different
 * target type throws ClassCastException.
 */
public final class NotificationDispatcher implements OnSuccessListener, OnFailureListener, OnCanceledListener, ObjectConstructor, BillingResponseListener, PremiumListener, FeatureFlags, GestureListener, SubscriptionListener, PremiumThemeCallback, ImagePreviewListener {
    /**
     * Read only by construct(): 4 builds an EnumMap, and every other value calls a no-arg
     * Constructor.
     */
    public int kind = 3;
    public final Object target;

    /**
     * The latch starts at 1, and onSuccess, onFailure and onCanceled each count it down, so a
     * waiter is released by whichever task outcome comes first.
     */
    public NotificationDispatcher() {
        this.target = new CountDownLatch(1);
    }

    /**
     * The 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title"; other keys come back
     * unchanged.
     */
    public static String stripGcmPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Both key spellings are checked ("gcm.n.e" and "gcm.notification.e"); only the exact string
     * "1" counts, and a missing key is false.
     */
    public static boolean isNotificationFlagSet(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * 8 is View.GONE. The view is hidden only while it has a parent, but onDismiss(0) runs either
     * way.
     */
    public final void hideViewAndNotify(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ItemCallback) this.target).onDismiss(0);
    }

    /**
     * The loop iterates the original bundle's keys while removing from the copy, so the set being
     * iterated is never modified. Only keys starting with "google.c.a." and the key "from"
     * survive.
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
    public final void onShown() {
    }

    @Override
    public final void onPurchaseCancelled() {
    }

    @Override
    public final void onPurchaseRestored() {
        Object obj = this.target;
        // -1 is Activity.RESULT_OK.
        AppUtils.showToast((ActivityPremiumAbTest) obj, R.string.done);
        ((ActivityPremiumAbTest) obj).setResult(-1);
        ((ActivityPremiumAbTest) obj).finish();
    }

    @Override
    public final void onUpgradeClick() {
        ActivityPreviewTheme activityPreviewTheme = (ActivityPreviewTheme) this.target;
        activityPreviewTheme.startActivity(AppPrefs.isIapTest(activityPreviewTheme) ? new Intent(activityPreviewTheme, (Class<?>) ActivityPremiumNew.class) : new Intent(activityPreviewTheme, (Class<?>) ActivityPremiumAbTest.class));
    }

    @Override
    public final void onPurchaseFailed() {
        AppUtils.showToast((ActivityPremiumAbTest) this.target, R.string.error);
    }

    @Override
    public final void onBillingUnavailable() {
        AppUtils.showToast((ActivityPremiumAbTest) this.target, R.string.error);
    }

    @Override
    public final void onPageLoaded() {
    }

    @Override
    public final boolean isAtEnd() {
        // True when the list cannot scroll any further forward, including when its content does
        // not scroll at all.
        return !((RecyclerView) ((t_2) this.target).d).canScrollHorizontally(1);
    }

    @Override
    public final void onRetry() {
        WallpaperFragment wallpaperFragment = (WallpaperFragment) this.target;
        int initialPage = WallpaperFragment.INITIAL_PAGE;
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
        // The runnable is posted on applyButton with a 500 ms delay, after the store page has been
        // opened.
        activityPreviewTheme.applyButton.postDelayed(new DelayedRunnable(5, this), 500L);
    }

    @Override
    public final void onGestureComplete(String str, Gesture gesture) {
        Object obj = this.target;
        // On the gesture screen the str argument is ignored. The scores of all predictions are
        // summed and compared with 2.5, so two predictions of 1.2 and 1.4 (total 2.6) pass.
        if (((ViewPassword) obj).currentView instanceof GestureLockView) {
            double score = 0.0d;
            Iterator<Prediction> it = ((ViewPassword) obj).gestureStore.recognize(gesture).iterator();
            while (it.hasNext()) {
                score += it.next().score;
            }
            if (score >= 2.5d) {
                ((PassConfirm) ((ViewPassword) obj).passConfirm).slideOut();
                return;
            } else {
                ((ViewPassword) obj).currentView.animateIn();
                return;
            }
        }
        // A null PIN returns without any feedback animation.
        if (str == null) {
            return;
        }
        // On a match slideOut runs before reset; on a mismatch only animateIn runs.
        if (str.equals(AppPrefs.getPassword(((ViewPassword) obj).getContext()))) {
            ((PassConfirm) ((ViewPassword) obj).passConfirm).slideOut();
            ((ViewPassword) obj).currentView.reset();
        } else {
            ((ViewPassword) obj).currentView.animateIn();
        }
    }

    @Override
    public final void onRefreshNotifications() {
        LockScreenController lockScreenController = (LockScreenController) this.target;
        StatusBarNotification[] activeNotifications = lockScreenController.service.getActiveNotifications();
        ArrayList arrayList = new ArrayList();
        // If the service returns null, the adapter list is left untouched, but the content is
        // still made visible below.
        if (activeNotifications != null) {
            // group the active notifications by package
            int length = activeNotifications.length;
            int index = 0;
            while (index < length) {
                StatusBarNotification notification = activeNotifications[index];
                Iterator it = arrayList.iterator();
                // In this loop, continue moves to the next existing entry. index advances and
                // break runs only once the notification has either joined a package entry or
                // started a new one.
                while (true) {
                    if (it.hasNext()) {
                        NotificationEntry notificationEntry = (NotificationEntry) it.next();
                        if (!notification.getPackageName().equals(notificationEntry.packageName)) {
                            continue;
                        }
                        ArrayList notifications = notificationEntry.notifications;
                        notifications.add(notification);
                        // After each addition the group is re-sorted with SortComparator(1), and
                        // latestTime is recomputed as the largest post time in the group.
                        Collections.sort(notifications, new SortComparator(1));
                        notificationEntry.latestTime = 0L;
                        for (StatusBarNotification grouped : (ArrayList<StatusBarNotification>) notifications) {
                            notificationEntry.latestTime = Math.max(notificationEntry.latestTime, grouped.getPostTime());
                        }
                    } else {
                        arrayList.add(new NotificationEntry(lockScreenController.service, notification));
                    }
                    index++;
                    break;
                }
            }

            // clear the sorted list
            s1_2 sortedList = (s1_2) lockScreenController.notificationAdapter.d;
            // Old slots are nulled so their entries are no longer referenced. The count is then
            // zeroed, and the removed range (0, oldCount) is passed to f.a.
            sortedList.b();
            int oldCount = sortedList.h;
            if (oldCount != 0) {
                Arrays.fill(sortedList.a, 0, oldCount, null);
                sortedList.h = 0;
                sortedList.f.a(0, oldCount);
            }

            // insert the header entry at its sorted position
            NotificationEntry headerEntry = new NotificationEntry();
            sortedList.b();
            Object[] data = sortedList.a;
            int low = 0;
            int high = sortedList.h;
            // On an equal comparison, a neighbour inside the equal run for which f.e holds is
            // preferred over mid.
            while (low < high) {
                int mid = (low + high) / 2;
                Object item = data[mid];
                int compare = sortedList.f.compare(item, headerEntry);
                if (compare < 0) {
                    low = mid + 1;
                } else if (compare != 0) {
                    high = mid;
                } else {
                    int position = mid;
                    if (!sortedList.f.e(item, headerEntry)) {
                        // look for the same item among neighbours that sort equally
                        int candidate = -1;
                        for (int k = mid - 1; k >= low; k--) {
                            Object other = sortedList.a[k];
                            if (sortedList.f.compare(other, headerEntry) != 0) {
                                break;
                            }
                            if (sortedList.f.e(other, headerEntry)) {
                                candidate = k;
                                break;
                            }
                        }
                        if (candidate == -1) {
                            for (int k = mid + 1; k < high; k++) {
                                Object other = sortedList.a[k];
                                if (sortedList.f.compare(other, headerEntry) != 0) {
                                    break;
                                }
                                if (sortedList.f.e(other, headerEntry)) {
                                    candidate = k;
                                    break;
                                }
                            }
                        }
                        if (candidate != -1) {
                            position = candidate;
                        }
                    }
                    low = position;
                    break;
                }
            }
            int insertAt = low;
            insert:
            {
                if (insertAt == -1) {
                    insertAt = 0;
                } else if (insertAt < sortedList.h) {
                    // An item at the slot that matches by f.e is replaced in place instead of
                    // shifted. f.c is reported only when f.d is false.
                    Object existing = sortedList.a[insertAt];
                    if (sortedList.f.e(existing, headerEntry)) {
                        if (sortedList.f.d(existing, headerEntry)) {
                            sortedList.a[insertAt] = headerEntry;
                            break insert;
                        }
                        sortedList.a[insertAt] = headerEntry;
                        r1_2 callback = sortedList.f;
                        callback.c(insertAt, 1, callback.f(existing, headerEntry));
                        break insert;
                    }
                }
                int count = sortedList.h;
                if (insertAt > count) {
                    throw new IndexOutOfBoundsException("cannot add item to " + insertAt + " because size is " + sortedList.h);
                }
                Object[] current = sortedList.a;
                // When the array is full it grows by 10 slots, and the new item is copied into the
                // gap in the same pass.
                if (count == current.length) {
                    Object[] grown = (Object[]) Array.newInstance(NotificationEntry.class, current.length + 10);
                    System.arraycopy(sortedList.a, 0, grown, 0, insertAt);
                    grown[insertAt] = headerEntry;
                    System.arraycopy(sortedList.a, insertAt, grown, insertAt + 1, sortedList.h - insertAt);
                    sortedList.a = grown;
                } else {
                    System.arraycopy(current, insertAt, current, insertAt + 1, count - insertAt);
                    sortedList.a[insertAt] = headerEntry;
                }
                sortedList.h++;
                sortedList.f.b(insertAt, 1);
            }

            // add all grouped entries, removing duplicates and merging with the current contents
            Object[] items = arrayList.toArray((Object[]) Array.newInstance(NotificationEntry.class, arrayList.size()));
            sortedList.b();
            addAll:
            {
                if (items.length == 0 || items.length < 1) {
                    break addAll;
                }
                int uniqueCount;
                if (items.length == 0) {
                    uniqueCount = 0;
                } else {
                    // The items are sorted and then compacted in place. rangeStart marks the first
                    // kept item of the current run of equal items. Within a run, a later item
                    // matching a kept one by f.e overwrites it, so the last one wins. For example,
                    // [A1, A1', B] with A1' matching A1 becomes [A1', B] and uniqueCount is 2.
                    Arrays.sort(items, sortedList.f);
                    uniqueCount = 1;
                    int rangeStart = 0;
                    for (int k = 1; k < items.length; k++) {
                        Object item = items[k];
                        if (sortedList.f.compare(items[rangeStart], item) == 0) {
                            int same = rangeStart;
                            while (true) {
                                if (same >= uniqueCount) {
                                    same = -1;
                                    break;
                                }
                                if (sortedList.f.e(items[same], item)) {
                                    break;
                                }
                                same++;
                            }
                            if (same != -1) {
                                items[same] = item;
                            } else {
                                if (uniqueCount != k) {
                                    items[uniqueCount] = item;
                                }
                                uniqueCount++;
                            }
                        } else {
                            if (uniqueCount != k) {
                                items[uniqueCount] = item;
                            }
                            rangeStart = uniqueCount;
                            uniqueCount++;
                        }
                    }
                }
                // Adopting the items array directly is only possible when the list is empty; after
                // the header insert above h is at least 1, so the merge runs instead.
                if (sortedList.h == 0) {
                    sortedList.a = items;
                    sortedList.h = uniqueCount;
                    sortedList.f.b(0, uniqueCount);
                    break addAll;
                }
                // A callback that is not already a q1_2 is wrapped in g, which is created once and
                // then reused. The original is restored after the merge.
                boolean batched = !(sortedList.f instanceof q1_2);
                if (batched) {
                    sortedList.b();
                    r1_2 callback = sortedList.f;
                    if (!(callback instanceof q1_2)) {
                        if (sortedList.g == null) {
                            sortedList.g = new q1_2(callback);
                        }
                        sortedList.f = sortedList.g;
                    }
                }
                // The old contents move to b, read from c up to d. They are merged with the new
                // items into a fresh array of size oldSize + uniqueCount + 10, with e as the write
                // position.
                sortedList.b = sortedList.a;
                sortedList.c = 0;
                int oldSize = sortedList.d = sortedList.h;
                sortedList.a = (Object[]) Array.newInstance(NotificationEntry.class, oldSize + uniqueCount + 10);
                sortedList.e = 0;
                int newIndex = 0;
                while (true) {
                    int oldStart = sortedList.c;
                    int oldEnd = sortedList.d;
                    if (oldStart >= oldEnd && newIndex >= uniqueCount) {
                        break;
                    }
                    // Once the old items are used up, the remaining new items are copied and
                    // reported as one range. Leftover old items are copied without any report.
                    if (oldStart == oldEnd) {
                        int remaining = uniqueCount - newIndex;
                        System.arraycopy(items, newIndex, sortedList.a, sortedList.e, remaining);
                        int end = sortedList.e += remaining;
                        sortedList.h += remaining;
                        sortedList.f.b(end - remaining, remaining);
                        break;
                    }
                    if (newIndex == uniqueCount) {
                        int remaining = oldEnd - oldStart;
                        System.arraycopy(sortedList.b, oldStart, sortedList.a, sortedList.e, remaining);
                        sortedList.e += remaining;
                        break;
                    }
                    Object oldItem = sortedList.b[oldStart];
                    Object newItem = items[newIndex];
                    int compare = sortedList.f.compare(oldItem, newItem);
                    // A new item that sorts before the old one is inserted and reported at its
                    // position. An equal item matching by f.e replaces the old one. Anything else
                    // keeps the old item.
                    if (compare > 0) {
                        Object[] merged = sortedList.a;
                        int position = sortedList.e;
                        sortedList.e = position + 1;
                        merged[position] = newItem;
                        sortedList.h++;
                        newIndex++;
                        sortedList.f.b(position, 1);
                        continue;
                    }
                    if (compare == 0 && sortedList.f.e(oldItem, newItem)) {
                        sortedList.a[sortedList.e++] = newItem;
                        newIndex++;
                        sortedList.c++;
                        if (!sortedList.f.d(oldItem, newItem)) {
                            r1_2 callback = sortedList.f;
                            callback.c(sortedList.e - 1, 1, callback.f(oldItem, newItem));
                        }
                        continue;
                    }
                    sortedList.a[sortedList.e++] = oldItem;
                    sortedList.c++;
                }
                // Clears the reference to the old array once the merge has finished.
                sortedList.b = null;
                if (batched) {
                    sortedList.b();
                    r1_2 callback = sortedList.f;
                    if (callback instanceof q1_2) {
                        ((q1_2) callback).b.d();
                    }
                    r1_2 currentCallback = sortedList.f;
                    q1_2 batchedCallback = sortedList.g;
                    if (currentCallback == batchedCallback) {
                        sortedList.f = batchedCallback.a;
                    }
                }
            }
        }
        lockScreenController.setContentVisible(true, true);
    }

    @Override
    public final boolean isAtStart() {
        return !((RecyclerView) ((t_2) this.target).d).canScrollHorizontally(-1);
    }

    @Override
    public final void onEmpty() {
    }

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

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onResult(BillingResponse response) {
        // Only response code 0 marks the user as subscribed. The listener is optional.
        if (response.responseCode == 0) {
            BillingManager billingManager = (BillingManager) this.target;
            AppUtils.setSubscribed(billingManager.activity, true);
            SubscriptionListener subscriptionListener = billingManager.subscriptionListener;
            if (subscriptionListener != null) {
                subscriptionListener.onPurchaseRestored();
            }
        }
    }

    /**
     * For kind 4, target is a Type and the EnumMap key class comes from its first type argument. A
     * raw EnumMap, or an argument that is not a Class, throws. Otherwise target is a no-arg
     * Constructor.
     */
    @Override
    public final Object construct() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4: {
                Type type = (Type) target;
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        return new EnumMap((Class) type2);
                    }
                    throw new com.google.gson.m_2("Invalid EnumMap type: " + type.toString());
                }
                throw new com.google.gson.m_2("Invalid EnumMap type: " + type.toString());
            }
            default:
                try {
                    return ((Constructor) target).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describeConstructor((Constructor) target) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is unwrapped, so the cause seen is the one
                    // the constructor threw.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describeConstructor((Constructor) target) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    // reading the field makes sure the helper class is initialised
                    CornerTreatment treatment = ReflectionUtils.treatment;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    /**
     * Accepts "1" or "true" in any case; a missing key gives false.
     */
    public final boolean getBooleanParam(String str) {
        String param = getParam(str);
        return "1".equals(param) || Boolean.parseBoolean(param);
    }

    /**
     * Returns null when the key is missing or empty, or when its value is not an int; the last
     * case is logged with the prefix stripped.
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
     * str is the package searched for the resource. The literal value wins. Otherwise str2 +
     * "_loc_key" names a string resource, which is formatted with the str2 + "_loc_args" array.
     * For example, "gcm.n.title" reads "gcm.n.title_loc_key" and "gcm.n.title_loc_args".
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
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(str2.concat("_loc_key")) + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        JSONArray jsonArrayParam = getJsonArrayParam(str2.concat("_loc_args"));
        String[] strArr;
        // Missing or malformed args leave strArr null, so the resource is returned unformatted.
        if (jsonArrayParam == null) {
            strArr = null;
        } else {
            int length = jsonArrayParam.length();
            strArr = new String[length];
            for (int i = 0; i < length; i++) {
                strArr[i] = jsonArrayParam.optString(i);
            }
        }
        if (strArr == null) {
            return resources.getString(identifier);
        }
        try {
            // Too few arguments for the format makes this return null instead of a partly
            // formatted string.
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(str2) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * The exact key is tried first. A "gcm.n." key that is absent falls back to the
     * "gcm.notification." spelling only when that key exists, so "gcm.n.body" can read
     * "gcm.notification.body".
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
        this();
        this.kind = 3;
    }

    public NotificationDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The copy means later changes to the caller's bundle do not alter this one's mappings.
     */
    public NotificationDispatcher(Bundle bundle) {
        this.kind = 2;
        this.target = new Bundle(bundle);
    }
}
