/*
 * Checks a permission array, removes POST_NOTIFICATIONS entries whenever
 * com.bumptech.glide.c_2.z() returns false, and passes the rest to
 * ActivityPermissionRequester.requestPermissions. An activity implementing
 * PermissionRequestCallback first has the request code checked through
 * validateRequestPermissionsRequestCode.
 */
package app.compat;

import android.app.Activity;
import android.text.TextUtils;

import core.CompatBase;
import text.NumberFormatter;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionRequestHelper extends CompatBase {

    public static final int NO_FLAGS = 0x00000000;

    public static void requestPermissionsFiltered(Activity activity, String[] permissions, int requestCode) {
        // Positions of the entries to drop; the copy loop below tests each index against this set.
        final HashSet<Integer> indexesToSkip = new HashSet<>();
        for (int i = NO_FLAGS; i < permissions.length; i++) {
            // A null or empty entry aborts the whole request with an exception before anything is
            // sent.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException(NumberFormatter.concat(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }
            if (!com.bumptech.glide.c_2.z() && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                indexesToSkip.add(i);
            }
        }
        int skippedIndexesCount = indexesToSkip.size();
        String[] filteredPermissions = permissions;
        if (skippedIndexesCount > 0) {
            // Sized for the kept entries only: three permissions with one skipped gives length
            // two.
            filteredPermissions = new String[permissions.length - skippedIndexesCount];
        }
        if (skippedIndexesCount <= 0) {
            filteredPermissions = permissions;
        } else {
            // With every entry skipped, there is no request and no request-code check.
            if (skippedIndexesCount == permissions.length) {
                return;
            }
            int i = NO_FLAGS;
            // i advances only on a kept entry, so {A, POST_NOTIFICATIONS, B} becomes {A, B} in the
            // same order.
            for (int i2 = NO_FLAGS; i2 < permissions.length; i2++) {
                if (!indexesToSkip.contains(i2)) {
                    filteredPermissions[i] = permissions[i2];
                    i++;
                }
            }
        }
        if (activity instanceof PermissionRequestCallback) {
            ((PermissionRequestCallback) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        ActivityPermissionRequester.requestPermissions(activity, filteredPermissions, requestCode);
    }
}
