/*
 * Tests the theme preview, the wallpaper preview and the two premium screens under Robolectric,
 * with catalogue files served by a CatalogueServer built over stubs/catalogue. Each test opens a
 * screen with a JSON "data_intent" extra and presses its apply or buy control. It then runs
 * main-looper tasks, through waitFor or a plain idle, until the screen finishes or shows an
 * "Error" toast. It checks the result intent, the files on disk and the "preferences" shared
 * preferences. Theme downloads go through FileDownloadService, which the test builds and runs
 * itself from the intent the screen recorded, because Robolectric records started services instead
 * of running them. setUp makes a new server for each test and tearDown closes it.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.service.FileDownloadService;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;
import com.zenritec.ios.lockscreen.ui.ActivityShowWallpaper;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.zenritec.ios.lockscreen.ui.setting.ActivitySetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import app.lockscreen.util.AppUtils;
import example.catalogue.CatalogueServer;

/** Theme preview and download (issue 4), wallpaper preview (issue 5), premium screens on the billing stand-in (issue 11). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewAndPremiumTest {
    /**
     * Rebuilt before every test and closed after it; url() is the base of every file URL the tests
     * put into their JSON.
     */
    private CatalogueServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new CatalogueServer(new File("stubs/catalogue"), 0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Checks done up to 400 times. Each round runs every ready main-looper task, then sleeps 10 ms
     * so that download and decode threads can post their results, which caps the wait at about 4 s
     * plus task time. The last idle also runs tasks posted after the final check. It never fails
     * by itself, so a timeout shows up in the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the store entry for theme 101: its data URL points at the given zip on the server and
     * its one preview is thumb_1.png. It then starts the preview with this entry and clicks apply.
     * The zip name decides the path, for example "missing.zip" leads to the failed-download test
     * below.
     */
    private ActivityPreviewTheme openTheme(String zip) {
        String store = "{\"id\": 101, \"data\": \"" + server.url() + "/files/" + zip + "\", \"premium\": false,"
                + " \"thumb\": \"\", \"preview\": [\"" + server.url() + "/files/thumb_1.png\"]}";
        Intent intent = new Intent(app, ActivityPreviewTheme.class).putExtra("data_intent", store);
        ActivityPreviewTheme activity = Robolectric.buildActivity(ActivityPreviewTheme.class, intent).setup().get();
        activity.findViewById(R.id.tv_apply).performClick();
        return activity;
    }

    /** Runs the download service the way the system would for the intent the screen started. */
    private void runDownloadService() {
        // Takes the oldest recorded service start and checks that it is FileDownloadService before
        // running it, so a different service can't be run by mistake.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), started.getComponent().getClassName());
        // handleIntent calls the service's onHandleIntent on the test thread, so the download and
        // unzip are done before this returns. Only the screen's reaction is still left for
        // waitFor.
        Robolectric.buildIntentService(FileDownloadService.class, started).create().handleIntent();
    }

    @Test
    public void applyDownloadsUnzipsAndReturnsTheLockThenLoadsFromDisk() throws Exception {
        ActivityPreviewTheme activity = openTheme("theme_101.zip");
        runDownloadService();
        // The screen finishes once it has the service's result, and the finished lock comes back
        // as Gson JSON in the result's "data_intent".
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ItemLock lock = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("data_intent"), ItemLock.class);
        assertEquals(101, lock.id);
        // The theme's file names are resolved against activity.themeDir, the folder the zip was
        // unpacked into.
        assertEquals(activity.themeDir + "/image.png", lock.itemBg.path.get(0));
        assertEquals(activity.themeDir + "/pattern_default.png", lock.itemPattern.bgDefault);
        assertNull(lock.itemPattern.bgPress); // "../pattern_press.png" leaves the theme folder
        assertTrue(new File(activity.themeDir, "text.json").isFile());
        // The zip downloaded beside the folder is deleted once unpacked.
        assertFalse(new File(activity.themeDir + ".zip").exists());

        // The same theme a second time: its folder is already on disk, so no service is started
        // and the lock is read from the folder, still with RESULT_OK.
        ActivityPreviewTheme again = openTheme("theme_101.zip");
        waitFor(again::isFinishing);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void failedDownloadShowsErrorAndRemovesTheFolder() throws Exception {
        ActivityPreviewTheme activity = openTheme("missing.zip");
        runDownloadService();
        // The screen stays open on failure, so this waits for the folder to be removed rather than
        // for the screen to finish.
        waitFor(() -> !new File(activity.themeDir).exists());

        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.themeDir).exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPreviewStartedWithNoThemeClosesCleanly() {
        // Without a "data_intent" extra the screen finishes during setup. Running pause, stop and
        // destroy checks that the rest of the lifecycle copes with that.
        ActivityController<ActivityPreviewTheme> noTheme = Robolectric.buildActivity(ActivityPreviewTheme.class).setup();
        assertTrue(noTheme.get().isFinishing());
        noTheme.pause().stop().destroy();
    }

    @Test
    public void wallpaperThatIsNotAnImageShowsErrorAndReturnsNoPath() throws Exception {
        // pulse.json is served but is not an image, so saving it fails and the screen shows
        // "Error" without finishing.
        ActivityShowWallpaper activity = openWallpaper("pulse.json");
        waitFor(() -> "Error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private ActivityShowWallpaper openWallpaper(String image) {
        // A wallpaper entry with id, category and large-image URL; "action_unlock" is set to true
        // for the screen.
        String wallpaper = "{\"id\": 3, \"category_id\": 1, \"img_large\": \"" + server.url() + "/files/" + image + "\"}";
        Intent intent = new Intent(app, ActivityShowWallpaper.class).putExtra("data_intent", wallpaper).putExtra("action_unlock", true);
        ActivityShowWallpaper activity = Robolectric.buildActivity(ActivityShowWallpaper.class, intent).setup().get();
        activity.findViewById(R.id.tv_apply).performClick();
        return activity;
    }

    @Test
    public void wallpaperApplySavesAJpegAndReturnsItsPath() throws Exception {
        ActivityShowWallpaper activity = openWallpaper("thumb_1.png");
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("data_intent");
        // The returned path is a .jpg directly under the lock-wallpaper folder from AppUtils.
        assertTrue(path.startsWith(AppUtils.getWallpaperLockDir(activity) + "/") && path.endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(path)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG thumb was re-encoded as JPEG
            // rather than copied.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void wallpaperDownloadFailureShowsErrorAndReturnsNoPath() throws Exception {
        ActivityShowWallpaper activity = openWallpaper("missing.png");
        waitFor(() -> "Error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After the failed download, activity.helper must not be left showing.
        assertFalse(activity.helper.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each premium screen shows the prices its BillingClient reports, and the idle after each
     * setup runs the callbacks that fill the texts.
     */
    @Test
    public void premiumScreensShowTheStoresPrices() {
        ActivityPremiumNew premiumNew = Robolectric.buildActivity(ActivityPremiumNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$4.99/", text(premiumNew, R.id.tv_month_price));
        assertEquals("$24.99", text(premiumNew, R.id.tv_life_price));
        assertEquals("3-day free trial, then $29.99", text(premiumNew, R.id.tv_trial));

        ActivityPremiumAbTest abTest = Robolectric.buildActivity(ActivityPremiumAbTest.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$4.99", text(abTest, R.id.tv_price_one));
        assertEquals("$9.99", text(abTest, R.id.tv_price_month));
        assertEquals("$24.99", text(abTest, R.id.tv_price_lifetime));
    }

    @Test
    public void purchaseStaysUnpaidUntilATestRecordsOneThroughTheAppsHandler() throws Exception {
        // The payment flags pay_lifetime and pay_subs are read from this preferences file.
        SharedPreferences prefs = app.getSharedPreferences("preferences", 0);
        ActivityController<ActivityPremiumNew> controller = Robolectric.buildActivity(ActivityPremiumNew.class).setup();
        ActivityPremiumNew premiumNew = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing lifetime with no recorded purchase only shows "Error", and the user stays
        // unpaid.
        premiumNew.findViewById(R.id.v_choose_life).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPaidUser(app));

        // recordPurchase hands a premium_lifetime purchase to the screen's own billingClient. The
        // app's purchase handler then sets pay_lifetime, leaves pay_subs alone and finishes the
        // screen.
        BillingClient.recordPurchase(premiumNew.paymentHelper.billingClient, "premium_lifetime");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pay_lifetime", false));
        assertFalse(prefs.getBoolean("pay_subs", false));
        assertTrue(premiumNew.isFinishing());

        // commit clears the flags at once, so the second screen starts unpaid.
        prefs.edit().clear().commit();
        ActivityPremiumAbTest abTest = Robolectric.buildActivity(ActivityPremiumAbTest.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // v_bg_one picks an offer and rl_go_premium starts the purchase. The premium_month
        // purchase recorded below sets pay_subs, not pay_lifetime.
        abTest.findViewById(R.id.v_bg_one).performClick();
        abTest.findViewById(R.id.rl_go_premium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPaidUser(app));
        BillingClient.recordPurchase(abTest.paymentHelper.billingClient, "premium_month");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pay_subs", false));
        assertFalse(prefs.getBoolean("pay_lifetime", false));

        // Once paid, settings hides its premium section, the home screen creates no banner and the
        // theme list hides its premium badge.
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.layout_premium).getVisibility());
        ShadowChoreographer.setPaused(true); // the store's loading pulse repeats until its list arrives
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.bannerLayout);
        assertEquals(View.GONE, home.themeFragment.getView().findViewById(R.id.im_premium).getVisibility());
    }
}
