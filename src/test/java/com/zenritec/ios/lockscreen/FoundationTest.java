/*
 * Robolectric checks of the shared storage and formatting helpers: loading and saving the applied
 * lock, reading the saved theme list, rotating background paths and building date lines. Each test
 * writes straight into the preferences file the loaders read. The stored JSON is the input and the
 * loaded objects are the output.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

/** The base the areas share: saved themes in prefs, theme defaults, the date line. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void putPref(String key, String value) {
        // commit, not apply, so the value is on disk before the next load in the same test reads
        // it.
        context.getSharedPreferences("preferences", 0).edit().putString(key, value).commit();
    }

    @Test
    public void appliedLockRoundTripAndDefault() {
        // Nothing stored: a fresh colour theme (type 3) with date style 5, never null.
        ItemLock fresh = AppPrefs.loadAppliedLock(context);
        assertEquals(3, fresh.itemBg.type);
        assertEquals(5, fresh.itemTime.styleDate);
        assertTrue(fresh.itemBg.arrColor.size() > 0);

        ItemLock lock = new ItemLock(2, "file:///android_asset/wallpaper/image2.webp");
        lock.id = 42;
        // A stored colour of 0 is expected back as white.
        lock.colorPass = 0;
        AppPrefs.saveAppliedLock(context, lock);
        ItemLock back = AppPrefs.loadAppliedLock(context);
        assertEquals(42, back.id);
        assertEquals(Color.WHITE, back.colorPass);
        assertEquals("file:///android_asset/wallpaper/image2.webp", back.itemBg.nextPath());
        assertEquals(lock.itemTime.fontTime, back.itemTime.fontTime);
    }

    @Test
    public void themeListIsSortedNewestFirstWithWidgetsConverted() {
        // Ids are stored as 1, 3, 2 and must come back as 3, 2, 1. Theme 3 carries the older
        // listWidget [4, 7], which must become two listWidgetNew entries of types 4 and 7 and
        // leave listWidget empty.
        putPref("arr_theme_lock", "[{\"id\":1,\"itemBg\":{\"type\":2}},{\"id\":3,\"listWidget\":[4,7]},{\"id\":2}]");
        ArrayList themes = AppPrefs.loadThemeLocks(context);
        assertEquals(3L, ((ItemLock) themes.get(0)).id);
        assertEquals(2L, ((ItemLock) themes.get(1)).id);
        assertEquals(1L, ((ItemLock) themes.get(2)).id);
        ItemLock withWidgets = (ItemLock) themes.get(0);
        assertEquals(2, withWidgets.listWidgetNew.size());
        assertEquals(7, withWidgets.listWidgetNew.get(1).type);
        assertTrue(withWidgets.listWidget.isEmpty());

        // Malformed JSON must not throw: the theme list loads empty and the weather loads as null.
        putPref("arr_theme_lock", "not json");
        assertTrue(AppPrefs.loadThemeLocks(context).isEmpty());
        putPref("item_weather", "not json");
        assertNull(AppPrefs.loadWeather(context));
    }

    @Test
    public void shuffleBackgroundRotatesFromTheFirstImage() {
        ItemLock lock = new ItemLock(context, 5, 0);
        assertEquals("file:///android_asset/wallpaper/image1.webp", lock.itemBg.nextPath());
        assertEquals("file:///android_asset/wallpaper/image2.webp", lock.itemBg.nextPath());
        // After image1 and image2, six more calls reach image8 and the ninth call wraps to image1,
        // so the rotation covers eight images.
        for (int i = 0; i < 6; i++) lock.itemBg.nextPath();
        assertEquals("file:///android_asset/wallpaper/image1.webp", lock.itemBg.nextPath());
        assertEquals("", new ItemLock(context, 2, 0).itemBg.nextPath());
    }

    @Test
    public void dateLineStyles() {
        Calendar now = Calendar.getInstance();
        // The expected strings use the same clock as the code under test. The month is shifted
        // from Calendar's 0-based value, and both day and month are zero-padded by pad2.
        String dd = AppUtils.pad2(now.get(Calendar.DAY_OF_MONTH));
        String mm = AppUtils.pad2(now.get(Calendar.MONTH) + 1);
        int yyyy = now.get(Calendar.YEAR);
        assertEquals("05", AppUtils.pad2(5));
        assertEquals(mm + "/" + dd + "/" + yyyy, AppUtils.getDateDisplay(context, 1));
        assertEquals(dd + "-" + mm + "-" + yyyy, AppUtils.getDateDisplay(context, 2));

        // Weather styles: no cached weather shows "--"; the place name is cut at its first comma.
        assertTrue(AppUtils.getDateDisplay(context, 8).endsWith("--"));
        // Style 8 is checked before this write, while no weather is cached; from here on, the
        // stored location feeds the weather styles.
        putPref("item_weather", "{\"location\":\"Hanoi, Vietnam\"}");
        assertTrue(AppUtils.getDateDisplay(context, 7).endsWith("\u27a4 Hanoi"));
    }
}
