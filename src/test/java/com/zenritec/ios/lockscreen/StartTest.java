/*
 * Tests the start of the app: splash to guide or home, and the permission checklist. runSplash
 * builds the splash, sleeps and moves the clock 100 ms fifty times so the config fetch from
 * ConfigFetcher.source can finish, then returns the intent the splash started. Tests choose the
 * branch through the "guid" preference and the config source. The permission test changes the
 * app-op, overlay and notification-listener state and pauses and resumes the screen so it checks
 * again.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.zenritec.ios.lockscreen.ui.ActivityPermission;
import com.zenritec.ios.lockscreen.ui.ActivitySplash;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.zenritec.ios.lockscreen.ui.guild.ActivityGuide;

import fetch.ConfigFetcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Issue 2: the start, splash → guide → home, and the permission checklist. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreConfigSource() {
        // source is static, so a test that points it at a missing file would otherwise leak into
        // later tests in the same run.
        ConfigFetcher.source = "remote_config.json";
    }

    /** Runs the splash until its progress ends and returns the screen it opens. */
    private Intent runSplash() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // 50 rounds of 20 ms sleep and 100 ms clock, about 5 s of splash time, enough for its
        // progress to end.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20); // the config fetch runs on the holder's executor
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToHome() throws Exception {
        Intent next = runSplash();
        assertEquals(ActivityGuide.class.getName(), next.getComponent().getClassName());
        // A successful fetch stores the config's weather key in preferences.
        assertEquals("local-weather-key", prefs().getString("key_weather", null));

        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class, next).setup().get();
        guide.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click only turns the guide page; the second leaves for home.
        assertNull(shadowOf(guide).getNextStartedActivity());
        guide.nextButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Finishing the guide stores guid=false, so later launches skip it, and stores a positive
        // time_dialog_premium.
        assertFalse(prefs().getBoolean("guid", true));
        assertTrue(prefs().getLong("time_dialog_premium", 0) > 0);
    }

    @Test
    public void laterLaunchGoesStraightHome() throws Exception {
        // commit writes the flag at once, before the splash reads it.
        prefs().edit().putBoolean("guid", false).commit();
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void failingConfigSourceStillLetsTheSplashMoveOn() throws Exception {
        ConfigFetcher.source = "missing.json";
        assertEquals(ActivityGuide.class.getName(), runSplash().getComponent().getClassName());
        // With the config file missing no key is stored, but the splash still opens the guide.
        assertNull(prefs().getString("key_weather", null));
    }

    @Test
    public void permissionScreenEnablesTheFirstMissingStepThenStartOpensHome() {
        // a new install may not write settings
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<ActivityPermission> controller = Robolectric.buildActivity(ActivityPermission.class).setup();
        ActivityPermission screen = controller.get();
        // Only the first missing step, runtime permissions, is enabled. The settings step waits
        // for it, and start opens nothing while steps are missing.
        assertTrue(screen.permissionButton.isEnabled());
        assertFalse(screen.settingButton.isEnabled());
        screen.startButton.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(app).grantPermissions(ActivityPermission.getRequiredPermissions());
        // Pause and resume make the screen check the permissions again.
        controller.pause().resume();
        assertFalse(screen.permissionButton.isEnabled());
        assertTrue(screen.settingButton.isEnabled());

        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Lists the app's LockService as an enabled notification listener, the last of the steps.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.zenritec.ios.lockscreen.service.LockService");
        controller.pause().resume();
        // With every step granted the notification button is disabled, and start opens
        // MainActivity.
        assertFalse(screen.notificationButton.isEnabled());
        screen.startButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
