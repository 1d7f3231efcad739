/*
 * Groups several small behaviours around one target object: a Gson ObjectConstructor, two
 * scroll-edge checks, a helper that hides a view and reports a dismissal, and refillSortedList,
 * which rebuilds a sorted notification list by working on that list's fields directly. construct
 * picks by kind between an EnumMap keyed by target's type argument and a reflective no-arg
 * constructor call. refillSortedList runs three phases in order: a clear, a sorted insert of a
 * fresh header entry, then a bulk add that sorts, deduplicates and merges the grouped entries,
 * calling the callback f for each removal, insert and change.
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
import lockview.PassConfirmListener;
import app.lockscreen.LockScreenController;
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
 * The library lambdas (Gson, overscroll decor, Firebase Messaging) that R8 merged into
 * NotificationDispatcher. No app code creates them, and the libraries come whole from Maven, so
 * this file stays out of the build.
 */
public final class NotificationDispatcherUnused implements ObjectConstructor, FeatureFlags {
    /**
     * Read only by construct(): 4 builds an EnumMap, and every other value calls a no-arg
     * Constructor.
     */
    public int kind = 3;
    /**
     * Its type depends on the method: an ItemCallback for hideViewAndNotify, a t_2 whose d is a
     * RecyclerView for the edge checks, and a Type or Constructor for construct.
     */
    public final Object target;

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

    @Override
    public final boolean isAtEnd() {
        // True when the list cannot scroll any further forward, including when its content does
        // not scroll at all.
        return !((RecyclerView) ((t_2) this.target).d).canScrollHorizontally(1);
    }

    @Override
    public final boolean isAtStart() {
        // The mirror check toward the start: -1 asks whether the list can still scroll back.
        return !((RecyclerView) ((t_2) this.target).d).canScrollHorizontally(-1);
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
                    // Only the first type argument is read, which for EnumMap is the key type.
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        // For a field declared as EnumMap<Day, Integer>, type2 is Day.class and an
                        // empty map keyed by Day comes back.
                        return new EnumMap((Class) type2);
                    }
                    throw new com.google.gson.m_2("Invalid EnumMap type: " + type.toString());
                }
                throw new com.google.gson.m_2("Invalid EnumMap type: " + type.toString());
            }
            default:
                try {
                    // Called with no arguments; a constructor that needs some fails with
                    // IllegalArgumentException, which none of the catches below handles.
                    return ((Constructor) target).newInstance();
                } catch (InstantiationException e) {
                    // The message names the constructor, and the original exception stays as the
                    // cause.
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
     * The inlined SortedList clear() + add(header) + addAll(groups) of onRefreshNotifications
     * (lock-screen notification list), as it stood before NotificationDispatcher called
     * SortedList's own methods.
     */
    public final void refillSortedList(LockScreenController lockScreenController, ArrayList arrayList) {
        {
            // clear the sorted list
            s1_2 sortedList = (s1_2) lockScreenController.notificationAdapter.d;
            // Old slots are nulled so their entries are no longer referenced. The count is then
            // zeroed, and the removed range (0, oldCount) is passed to f.a.
            sortedList.b();
            // oldCount is read after b() so that the clear covers the present size; an empty list
            // skips both the fill and the f.a call.
            int oldCount = sortedList.h;
            if (oldCount != 0) {
                Arrays.fill(sortedList.a, 0, oldCount, null);
                sortedList.h = 0;
                sortedList.f.a(0, oldCount);
            }

            // insert the header entry at its sorted position
            NotificationEntry headerEntry = new NotificationEntry();
            // After the clear h is 0, so the search below ends at once with low 0 and the header
            // goes to slot 0.
            sortedList.b();
            Object[] data = sortedList.a;
            int low = 0;
            int high = sortedList.h;
            // On an equal comparison, a neighbour inside the equal run for which f.e holds is
            // preferred over mid.
            while (low < high) {
                // With no equal items, this finds the first slot whose item sorts after the
                // header. For example, with h = 4 and compare signs -, -, +, +, mid 2 gives high
                // 2, then mid 1 gives low 2, so low ends at 2.
                int mid = (low + high) / 2;
                Object item = data[mid];
                // The stored item comes first and the header second, so a negative result means
                // the item sorts before the header.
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
                        // The leftward scan stops at the first neighbour that no longer compares
                        // equal, so it stays within the equal run and never goes below low.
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
                            // The rightward scan runs only when the left one found nothing, and it
                            // stays below high.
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
                    // An equal hit always ends the search, so low becomes the matching neighbour
                    // or mid itself.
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
                    // Only the slot found by the search is checked for a match; an equal item
                    // elsewhere is not replaced.
                    if (sortedList.f.e(existing, headerEntry)) {
                        if (sortedList.f.d(existing, headerEntry)) {
                            sortedList.a[insertAt] = headerEntry;
                            break insert;
                        }
                        // The size does not change here, and the payload passed to f.c comes from
                        // f.f on the old and new entries.
                        sortedList.a[insertAt] = headerEntry;
                        r1_2 callback = sortedList.f;
                        callback.c(insertAt, 1, callback.f(existing, headerEntry));
                        break insert;
                    }
                }
                int count = sortedList.h;
                // insertAt equal to count appends at the end; only a slot past the end throws.
                if (insertAt > count) {
                    throw new IndexOutOfBoundsException("cannot add item to " + insertAt + " because size is " + sortedList.h);
                }
                Object[] current = sortedList.a;
                // When the array is full it grows by 10 slots, and the new item is copied into the
                // gap in the same pass.
                if (count == current.length) {
                    // A zero-length array becomes 10 slots. For example, a full array of 10 with
                    // insertAt 3 becomes 20 slots holding items 0 to 2, the header at 3, and old
                    // items 3 to 9 at 4 to 10.
                    Object[] grown = (Object[]) Array.newInstance(NotificationEntry.class, current.length + 10);
                    System.arraycopy(sortedList.a, 0, grown, 0, insertAt);
                    grown[insertAt] = headerEntry;
                    System.arraycopy(sortedList.a, insertAt, grown, insertAt + 1, sortedList.h - insertAt);
                    sortedList.a = grown;
                } else {
                    // arraycopy copies overlapping ranges as if through a temporary array, so the
                    // in-place shift loses nothing.
                    System.arraycopy(current, insertAt, current, insertAt + 1, count - insertAt);
                    sortedList.a[insertAt] = headerEntry;
                }
                // h is raised before f.b runs, so the callback sees the list with the header
                // counted.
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
                    // uniqueCount starts at 1 because the first sorted item is always kept.
                    uniqueCount = 1;
                    int rangeStart = 0;
                    for (int k = 1; k < items.length; k++) {
                        Object item = items[k];
                        // Only the start of the run is compared, which is enough because sorting
                        // keeps equal items together.
                        if (sortedList.f.compare(items[rangeStart], item) == 0) {
                            int same = rangeStart;
                            while (true) {
                                // The search covers the kept items from rangeStart up to
                                // uniqueCount, which is the current run; -1 means none of them
                                // matches by f.e.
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
                                // The copy is skipped while nothing has been dropped yet, since
                                // the item is already in its slot.
                                if (uniqueCount != k) {
                                    items[uniqueCount] = item;
                                }
                                uniqueCount++;
                            }
                        } else {
                            if (uniqueCount != k) {
                                items[uniqueCount] = item;
                            }
                            // The next run starts at the slot this item now occupies.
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
                // For example, 3 old items and 2 unique new ones give a 15-slot array, since the
                // merge writes at most 5.
                sortedList.a = (Object[]) Array.newInstance(NotificationEntry.class, oldSize + uniqueCount + 10);
                sortedList.e = 0;
                int newIndex = 0;
                while (true) {
                    int oldStart = sortedList.c;
                    int oldEnd = sortedList.d;
                    // Each pass advances c, newIndex or both, so the loop ends when both inputs
                    // are used up.
                    if (oldStart >= oldEnd && newIndex >= uniqueCount) {
                        break;
                    }
                    // Once the old items are used up, the remaining new items are copied and
                    // reported as one range. Leftover old items are copied without any report.
                    if (oldStart == oldEnd) {
                        // With the old items used up, every remaining new item is already in order
                        // after what has been written.
                        int remaining = uniqueCount - newIndex;
                        System.arraycopy(items, newIndex, sortedList.a, sortedList.e, remaining);
                        // e is advanced first and end - remaining gives the start of the block;
                        // e.g. e 5 and remaining 3 report b(5, 3).
                        int end = sortedList.e += remaining;
                        // h started at oldSize, so only items that come from the new array are
                        // added to it.
                        sortedList.h += remaining;
                        sortedList.f.b(end - remaining, remaining);
                        break;
                    }
                    if (newIndex == uniqueCount) {
                        int remaining = oldEnd - oldStart;
                        System.arraycopy(sortedList.b, oldStart, sortedList.a, sortedList.e, remaining);
                        // h stays as it is because these old items were already counted in it.
                        sortedList.e += remaining;
                        break;
                    }
                    Object oldItem = sortedList.b[oldStart];
                    // Both inputs are sorted by f, so comparing their heads keeps the merged array
                    // in order.
                    Object newItem = items[newIndex];
                    int compare = sortedList.f.compare(oldItem, newItem);
                    // A new item that sorts before the old one is inserted and reported at its
                    // position. An equal item matching by f.e replaces the old one. Anything else
                    // keeps the old item.
                    if (compare > 0) {
                        Object[] merged = sortedList.a;
                        // e is the next write slot and equals the item's visible position, so f.b
                        // gets its current index.
                        int position = sortedList.e;
                        sortedList.e = position + 1;
                        merged[position] = newItem;
                        // h grows by one for each inserted new item, matching the single-slot
                        // report to f.b.
                        sortedList.h++;
                        newIndex++;
                        sortedList.f.b(position, 1);
                        continue;
                    }
                    if (compare == 0 && sortedList.f.e(oldItem, newItem)) {
                        sortedList.a[sortedList.e++] = newItem;
                        newIndex++;
                        // Both cursors advance because the old item is consumed by its
                        // replacement.
                        sortedList.c++;
                        if (!sortedList.f.d(oldItem, newItem)) {
                            r1_2 callback = sortedList.f;
                            // e - 1 is the slot just written, since e was already advanced past
                            // the replaced item.
                            callback.c(sortedList.e - 1, 1, callback.f(oldItem, newItem));
                        }
                        continue;
                    }
                    // An old item that sorts first, or that ties without an f.e match, is kept;
                    // the same new item is compared again on the next pass.
                    sortedList.a[sortedList.e++] = oldItem;
                    sortedList.c++;
                }
                // Clears the reference to the old array once the merge has finished.
                sortedList.b = null;
                if (batched) {
                    sortedList.b();
                    r1_2 callback = sortedList.f;
                    // When f is the wrapper, its b.d() is called before the callback is swapped
                    // back.
                    if (callback instanceof q1_2) {
                        ((q1_2) callback).b.d();
                    }
                    r1_2 currentCallback = sortedList.f;
                    q1_2 batchedCallback = sortedList.g;
                    if (currentCallback == batchedCallback) {
                        // f goes back to the wrapped callback only while it is still g; any other
                        // callback in f is left as it is.
                        sortedList.f = batchedCallback.a;
                    }
                }
            }
        }
    }
}
