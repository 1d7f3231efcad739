/*
 * Exercises the password activity, the pattern view, the theme editor's pattern page and the
 * settings screen under Robolectric. ActivityShowPass takes a data_intent mode, which these tests
 * use as 1 to set a new code, 2 to change one and 0 to remove one. A style dialog picks number,
 * pattern or gesture, stored in style_pass as 1, 2 or 3, with the code in password_lock. Every
 * check reads the same "preferences" file the activities write. Touches and clicks are followed by
 * idling the paused main looper so delayed checks and animations complete.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.NumberBadgeDrawable;
import app.theme.ui.MaskPreviewHolder;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.custom.MyGestureOverlayView;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;
import com.zenritec.ios.lockscreen.ui.ActivityShowPass;
import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

import lockview.GestureLockView;
import lockview.NumberLockView;
import lockview.PatternLockScreen;
import ui.editor.PatternEditFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Lock styles (issues 8, 9) and the settings screen (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class LockStylesAndSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the lock activities read and write, opened again in setUp for each
     * test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app.getSharedPreferences("preferences", 0);
    }

    // ---- ActivityShowPass (issue 9) ----

    private ActivityShowPass showPass(int mode) {
        // The data_intent extra carries the mode; setup takes the activity through create, start
        // and resume.
        Intent intent = new Intent(app, ActivityShowPass.class).putExtra("data_intent", mode);
        return Robolectric.buildActivity(ActivityShowPass.class, intent).setup().get();
    }

    private void pickStyle(int rowId) {
        // The style chooser is the latest dialog, so its row for the wanted style is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(rowId).performClick();
        // The pad is laid out on the next frame, before a finger can reach it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each character becomes a button index by subtracting '0', so '7' clicks numberButtons[7]. A
     * second of idle then lets the entry be checked and any shake or reset finish.
     */
    private void type(ActivityShowPass activity, String digits) {
        NumberLockView pad = (NumberLockView) activity.lockView;
        for (char c : digits.toCharArray()) {
            pad.numberButtons[c - '0'].performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * commit writes synchronously, so the stored code and pass_size true are in place before the
     * activity under test is built.
     */
    private void storePin(String pin) {
        prefs.edit().putInt("style_pass", 1).putString("password_lock", pin).putBoolean("pass_size", true).commit();
    }

    /**
     * In mode 1 with the number style, the same code typed twice must store style 1, the code and
     * pass_size true, then finish with RESULT_OK.
     */
    @Test
    public void newFourDigitCodeIsEnteredTwiceAndSaved() {
        ActivityShowPass activity = showPass(1);
        pickStyle(R.id.ll_number);
        type(activity, "1234");
        type(activity, "1234");
        assertEquals(1, prefs.getInt("style_pass", 0));
        assertEquals("1234", prefs.getString("password_lock", null));
        assertTrue(prefs.getBoolean("pass_size", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * A confirmation that differs from the first entry must store nothing and keep the activity
     * open.
     */
    @Test
    public void mismatchedConfirmationSavesNothing() {
        ActivityShowPass activity = showPass(1);
        pickStyle(R.id.ll_number);
        type(activity, "1234");
        type(activity, "4321");
        assertFalse(prefs.contains("password_lock"));
        assertFalse(activity.isFinishing());
        // The pad has been cleared after the shake, so a new entry can be typed.
        assertEquals(0, ((NumberLockView) activity.lockView).input.length());
    }

    /**
     * In mode 2 a wrong current code must leave 1234 stored and the activity open.
     */
    @Test
    public void changeWithWrongCurrentCodeKeepsTheOldOne() {
        storePin("1234");
        ActivityShowPass activity = showPass(2);
        type(activity, "9999");
        assertEquals("1234", prefs.getString("password_lock", null));
        assertFalse(activity.isFinishing());
    }

    /**
     * In mode 0 the right code must reset the style to 0 and the code to an empty string,
     * returning RESULT_OK.
     */
    @Test
    public void removeWithTheRightCodeClearsIt() {
        storePin("1234");
        ActivityShowPass activity = showPass(0);
        type(activity, "1234");
        assertEquals(0, prefs.getInt("style_pass", -1));
        assertEquals("", prefs.getString("password_lock", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Sends one event at (x, y) stamped with the current uptime, and recycles it after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws through the dots given as (row, column) pairs. */
    private static void draw(PatternLockView view, int... cells) {
        // centerX takes the column and centerY the row, so each pair is read as cells[i] row and
        // cells[i + 1] column; the up event lands on the last pair.
        touch(view, MotionEvent.ACTION_DOWN, view.centerX(cells[1]), view.centerY(cells[0]));
        for (int i = 2; i < cells.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, view.centerX(cells[i + 1]), view.centerY(cells[i]));
        }
        touch(view, MotionEvent.ACTION_UP, view.centerX(cells[cells.length - 1]), view.centerY(cells[cells.length - 2]));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Drawing the diagonal (0,0), (1,1), (2,2) twice stores style 2 with code 048, each dot
     * numbered row * 3 + column: 0, 4 and 8. A gesture stroked twice must then store style 3 and
     * finish.
     */
    @Test
    public void patternAndGestureAreSetTheSameWay() {
        ActivityShowPass activity = showPass(1);
        pickStyle(R.id.ll_pattern);
        PatternLockView patternView = ((PatternLockScreen) activity.lockView).patternView;
        draw(patternView, 0, 0, 1, 1, 2, 2);
        draw(patternView, 0, 0, 1, 1, 2, 2);
        assertEquals(2, prefs.getInt("style_pass", 0));
        assertEquals("048", prefs.getString("password_lock", null));

        ActivityShowPass gestureActivity = showPass(1);
        pickStyle(R.id.ll_gesture);
        MyGestureOverlayView overlay = ((GestureLockView) gestureActivity.lockView).gestureView;
        for (int round = 0; round < 2; round++) {
            touch(overlay, MotionEvent.ACTION_DOWN, 20, 20);
            // Each round moves from (20,20) along y = 20 + x / 4 in 20 px steps up to x 300, where
            // y is 95, so both strokes follow the same path.
            for (int x = 40; x <= 300; x += 20) {
                touch(overlay, MotionEvent.ACTION_MOVE, x, 20 + x / 4f);
            }
            touch(overlay, MotionEvent.ACTION_UP, 300, 95);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(3, prefs.getInt("style_pass", 0));
        assertTrue(prefs.getString("password_lock", "").startsWith("["));
        assertTrue(gestureActivity.isFinishing());
    }

    // ---- PatternLockView (issue 8) ----

    @Test
    public void drawnPatternReachesTheListenerInOrderWithSkippedDots() {
        PatternLockScreen screen = new PatternLockScreen(app);
        final String[] entered = new String[1];
        screen.listener = (password, gesture) -> entered[0] = password;
        PatternLockView view = screen.patternView;
        // An exact 300 by 300 px layout gives centerX and centerY real dot positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        // From the top-left dot straight to the top-right one, then down to the bottom-right: the
        // dots passed over (1 and 5) are taken in between.
        draw(view, 0, 0, 0, 2, 2, 2);
        // (0,0) is dot 0, (0,2) is dot 2 and (2,2) is dot 8. The straight moves cross dots 1 and
        // 5, which are added in the order they are passed, giving 01258.
        assertEquals("01258", entered[0]);
    }

    // ---- Editor lock pages (issue 8) ----

    private ActivityEditTheme editorOnPatternPage() {
        // guide_edit is stored false before the editor is built. The pager then jumps to index 2
        // without a smooth scroll, and idling lets that page's fragment be created.
        prefs.edit().putBoolean("guide_edit", false).commit();
        ActivityEditTheme activity = Robolectric.buildActivity(ActivityEditTheme.class).setup().get();
        activity.passPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first PatternEditFragment the editor holds, failing the test if the pager
     * created none.
     */
    private static PatternEditFragment patternPage(ActivityEditTheme activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PatternEditFragment) {
                return (PatternEditFragment) fragment;
            }
        }
        throw new AssertionError("no pattern page");
    }

    @Test
    public void patternPageMaskGoesIntoTheReturnedTheme() throws Exception {
        ActivityEditTheme activity = editorOnPatternPage();
        PatternEditFragment page = patternPage(activity);
        // The masks come from assets/mask.json on a worker thread.
        for (int i = 0; i < 100 && page.maskList.size() < 2; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView masks = page.getView().findViewById(R.id.rv_mask);
        // A 1000 by 200 px layout makes the mask list bind its rows, so the holder at position 1
        // exists.
        masks.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        masks.layout(0, 0, 1000, 200);
        ((MaskPreviewHolder) masks.findViewHolderForAdapterPosition(1)).maskPreview.performClick();

        // Done opens a dialog whose view with id 123 is clicked. The result's data_intent holds
        // the theme as JSON, which Gson parses back to check the pattern mask is mask 1.
        activity.findViewById(R.id.tv_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ItemLock theme = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("data_intent"), ItemLock.class);
        assertEquals(page.maskList.get(1), theme.itemPattern.arrMask);
    }

    /**
     * Tapping the active image starts a picker for a result, and its image URI leads to a crop
     * activity. The crop's OK result must set pendingPath, copy it into the theme's bgPress and
     * give the pattern view a NumberBadgeDrawable for pressed dots.
     */
    @Test
    public void pickedDotImageBecomesThePressedImage() {
        ActivityEditTheme activity = editorOnPatternPage();
        PatternEditFragment page = patternPage(activity);
        page.activeImage.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/1")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertNotNull(page.pendingPath);
        assertEquals(page.pendingPath, activity.itemLock.itemPattern.bgPress);
        assertTrue(page.patternLockView.pressedDrawable instanceof NumberBadgeDrawable);
    }

    // ---- ActivitySetting (issue 10) ----

    private ActivitySetting settings() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    /**
     * The password row is hidden until the lock is enabled. Enabling stores ena_lockscreen, shows
     * the row and starts LockService with action_enable.
     */
    @Test
    public void enablingTheLockStoresItShowsPasswordRowAndTellsLockService() {
        ActivitySetting activity = settings();
        assertEquals(View.GONE, activity.passItem.getVisibility());
        activity.enableItem.switchView.performClick();
        assertTrue(prefs.getBoolean("ena_lockscreen", false));
        assertEquals(View.VISIBLE, activity.passItem.getVisibility());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("action_enable", service.getAction());
        assertEquals("com.zenritec.ios.lockscreen.service.LockService", service.getComponent().getClassName());
    }

    /**
     * With the lock enabled, the password switch opens ActivityShowPass in mode 1. A cancelled
     * result must leave the switch off and the change-password row hidden.
     */
    @Test
    public void passwordSwitchOpensShowPassAndFollowsTheStoredStyleAfterCancel() {
        prefs.edit().putBoolean("ena_lockscreen", true).commit();
        ActivitySetting activity = settings();
        activity.passItem.switchView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityShowPass.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("data_intent", -1));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.passItem.switchView.checked);
        assertEquals(View.GONE, activity.changePassItem.getVisibility());
    }

    /**
     * Each tap flips the label between °C and °F, storing temp_value false for °F and true for °C.
     */
    @Test
    public void temperatureRowSwitchesUnitAndStoresIt() {
        ActivitySetting activity = settings();
        TextView label = ((com.zenritec.ios.lockscreen.custom.ViewItem) activity.findViewById(R.id.v_temp)).labelView;
        assertEquals("°C", label.getText().toString());
        label.performClick();
        assertEquals("°F", label.getText().toString());
        assertFalse(prefs.getBoolean("temp_value", true));
        label.performClick();
        assertEquals("°C", label.getText().toString());
        assertTrue(prefs.getBoolean("temp_value", false));
    }

    /**
     * Opens the rating dialog, sets the stars, taps its send view and returns the next activity
     * the app started.
     */
    private Intent rate(ActivitySetting activity, float stars) {
        activity.findViewById(R.id.v_rate_app).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(stars);
        dialog.findViewById(R.id.tv_rate).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Three stars must start an ACTION_SENDTO mailto intent, and five stars the store page for
     * this package.
     */
    @Test
    public void ratingBelowFourWritesFeedbackAboveOpensTheStore() {
        ActivitySetting activity = settings();
        Intent mail = rate(activity, 3);
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        Intent store = rate(activity, 5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
