/*
 * Static helpers that read and write app settings in one private SharedPreferences file named
 * "preferences", plus two helpers that start activities. The class holds no state of its own;
 * every accessor reopens the file through preferences(context). Lists and objects are stored as
 * JSON strings and parsed back with Gson, using the type field of a TypeCapture subclass. A
 * missing, empty or unparsable entry falls back to an empty list, a default ItemLock or null
 * instead of throwing. Every write here uses apply(), so the new value is visible in memory at
 * once while the disk write happens later.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;

import app.work.task.ItemComparator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public abstract class AppPrefs {

    /**
     * MODE_PRIVATE limits the file to this app; isIapTest opens the same file name directly from
     * an activity.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    // Whether the lock screen is turned on
    public static boolean isLockScreenEnabled(Context context) {
        return preferences(context).getBoolean("ena_lockscreen", false);
    }

    // Turning the lock screen off also clears the password
    public static void setLockScreenEnabled(Context context, boolean isEnable) {
        preferences(context).edit().putBoolean("ena_lockscreen", isEnable).apply();
        // These are two separate edits. The password becomes the empty string, which is also what
        // getPassword returns when nothing was ever stored.
        if (!isEnable)
            preferences(context).edit().putString("password_lock", "").apply();
    }

    /**
     * Unit 0 gives km/h and 1 gives m/s; any other value, including a negative one, gives mph.
     */
    public static String unitName(int unit) {
        return unit == 0 ? "km/h" : (unit == 1 ? "m/s" : "mph");
    }

    public static boolean isTempValueEnabled(Context context) {
        // Defaults to true when the key has never been written.
        return preferences(context).getBoolean("temp_value", true);
    }

    public static boolean isTimeFormat24(Context context) {
        // Defaults to the 24-hour format when the key has never been written.
        return preferences(context).getBoolean("time_format", true);
    }

    // True when the weather was last loaded in another hour or day
    public static boolean isWeatherStale(Context context) {
        // A missing timestamp reads as 0, the epoch. Weather then counts as stale unless the
        // current local day and hour happen to match the epoch's.
        long timeLoad = preferences(context).getLong("time_load_weathers", 0);

        Calendar calendar = Calendar.getInstance();
        int currDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);

        // One Calendar is reused, so the current fields must be read before it is moved to the
        // load time.
        calendar.setTimeInMillis(timeLoad);
        int lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int lastHour = calendar.get(Calendar.HOUR_OF_DAY);

        // Compares calendar fields, not elapsed time. A load at 9:59 is stale at 10:01, two
        // minutes later; a load at 10:01 is still fresh at 10:59.
        return currDayOfYear != lastDayOfYear || currHour != lastHour;
    }

    public static String getPassword(Context context) {
        // The empty string means no password; setLockScreenEnabled(false) writes the same value.
        return preferences(context).getString("password_lock", "");
    }

    public static int getPasswordStyle(Context context) {
        return preferences(context).getInt("style_pass", 0);
    }

    /**
     * Returns a raw ArrayList holding whatever Gson built for the WallpaperListType type, so
     * callers cast each element.
     */
    public static ArrayList loadWallpaperLoves(Context context) {
        String json = preferences(context).getString("arr_wallpaper_love", "");
        if (!json.isEmpty()) {
            try {
                Type type = new WallpaperListType().type;
                // A null result and any exception both fall through to a new empty list, so
                // callers never receive null.
                ArrayList wallpapers = (ArrayList) new Gson().fromJson(json, type);
                if (wallpapers != null)
                    return wallpapers;
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }

    public static ArrayList loadThemeLocks(Context context) {
        String json = preferences(context).getString("arr_theme_lock", "");
        if (!json.isEmpty()) {
            try {
                Type type = new LockListType().type;
                ArrayList themes = (ArrayList) new Gson().fromJson(json, type);
                if (themes != null) {
                    // Each element is cast to ItemLock and gets convertWidgets() before sorting. A
                    // ClassCastException here is swallowed, and the method then returns an empty
                    // list.
                    for (Object theme : themes)
                        ((ItemLock) theme).convertWidgets();
                    Collections.sort(themes, new ItemComparator(2));
                    return themes;
                }
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }

    public static boolean isIapTest(AppCompatActivity activity) {
        // Reads the same "preferences" file as the other accessors; defaults to true when the key
        // is unset.
        return activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("iap_test", true);
    }

    // The premium screen to open: ActivityPremiumNew under the IAP test, else ActivityPremiumAbTest
    public static Class<?> premiumScreen(AppCompatActivity activity) {
        return isIapTest(activity) ? ActivityPremiumNew.class : ActivityPremiumAbTest.class;
    }

    public static ItemLock loadAppliedLock(Context context) {
        // Holds the JSON written by saveAppliedLock.
        String json = preferences(context).getString("id_theme_apply", "");
        if (!json.isEmpty()) {
            try {
                Type type = new LockType().type;
                ItemLock themes = (ItemLock) new Gson().fromJson(json, type);
                if (themes != null) {
                    themes.convertWidgets();
                    // A colorPass of 0 is a fully transparent ARGB value, so it is replaced with
                    // opaque white. NumberIconDrawable paints its number in this color.
                    if (themes.colorPass == 0)
                        themes.colorPass = Color.WHITE;
                    return themes;
                }
            } catch (Exception ignored) {
            }
        }
        // The fallback when nothing is stored or parsing fails: a new ItemLock built from the
        // context with 3 and 5.
        return new ItemLock(context, 3, 5);
    }

    /**
     * Returns null both when nothing is stored and when parsing fails, so callers must check for
     * null.
     */
    public static ItemWeather loadWeather(Context context) {
        String json = preferences(context).getString("item_weather", "");
        if (!json.isEmpty()) {
            try {
                Type type = new WeatherType().type;
                return (ItemWeather) new Gson().fromJson(json, type);
            } catch (Exception ignored) {
            }
        } else
            return null;
        return null;
    }

    public static void saveAppliedLock(Context context, ItemLock itemTheme) {
        // Serializes the whole ItemLock; loadAppliedLock reads it back under the same key.
        preferences(context).edit().putString("id_theme_apply", new Gson().toJson(itemTheme)).apply();
    }

    public static void markRateApp(Context context) {
        // Only sets the flag to true; nothing in this class clears it.
        preferences(context).edit().putBoolean("is_rate_app", true).apply();
    }

    /**
     * Opens the system App info screen for this app's own package. A failure to start it is
     * printed and otherwise ignored.
     */
    public static void openAppSettings(AppCompatActivity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startComponent(AppCompatActivity activity, String packageName, String name) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, name));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike openAppSettings, the exception is rethrown after printing. Callers must
            // handle a component that is missing or not exported, such as an
            // ActivityNotFoundException or SecurityException.
            throw e;
        }
    }
}
