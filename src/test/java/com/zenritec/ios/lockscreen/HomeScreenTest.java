/*
 * Drives MainActivity under Robolectric against a local catalogue server that serves files from a
 * stub directory, covering the store, animation, wallpaper and mine tabs. Each test builds the
 * activity, then waits for background loads by polling with the main looper idled. It clicks a
 * view holder and reads the intent the activity started for a result. Later tests point the
 * catalogue hosts at error or HTML answers through system properties. They also call the loaders
 * directly with their own Handler to see which message they post.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;
import com.zenritec.ios.lockscreen.ui.ActivityShowWallpaper;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.dialog.ConfirmDialog;
import app.theme.ui.AnimatedPreviewHolder;
import app.theme.ui.NestedListViewHolder;
import app.theme.ui.PreviewViewHolder;
import app.theme.ui.ThemePreviewHolder;
import app.theme.ui.WallpaperViewHolder;
import app.theme.ui.WallpaperPageHolder;
import app.theme.ui.StorePageHolder;
import app.ui2.AnimationFragment;
import app.ui2.StoreFragment;
import app.ui2.WallpaperCategoryLoader;
import app.widget.MainHandler;
import example.catalogue.CatalogueServer;

/** Home screen (issue 3): the four tabs on the sample catalogue, picks, results by pendingAction. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private CatalogueServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts its own server, closed in tearDown. URLs the app then loads, such as
        // the animation path asserted below, begin with server.url().
        server = new CatalogueServer(new File("stubs/catalogue"), 0);
        server.useForApp();
        // Permissions and special accesses are granted up front, so each test starts with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // The package's own LockService is registered as an enabled notification listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.zenritec.ios.lockscreen.service.LockService");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds. Each round idles the main
     * looper so posted commits and results from load threads get delivered. The final assert fails
     * the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle(); // a tab's fragment is added by a posted commit
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view holder at a position of a pager's inner list, or of a list, once it is laid out. */
    private static RecyclerView.ViewHolder holder(android.view.View pagerOrList, int position) throws InterruptedException {
        // With a predicate that always holds, only the holder's presence is awaited.
        return holder(pagerOrList, position, h -> true);
    }

    /** The same, once ready holds: a page's holder is replaced (notifyItemChanged) when its category arrives. */
    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T holder(android.view.View pagerOrList, int position, Predicate<T> ready) throws InterruptedException {
        // A RecyclerView is used as it is; any other view is taken to be a pager that holds its
        // list as child 0.
        RecyclerView list = pagerOrList instanceof RecyclerView ? (RecyclerView) pagerOrList
                : (RecyclerView) ((android.view.ViewGroup) pagerOrList).getChildAt(0);
        // The holder is looked up again on every poll, because the one found first may be replaced
        // before ready holds.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && ready.test((T) list.findViewHolderForAdapterPosition(position)));
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static Intent nextScreen(Activity activity) {
        // Returns null when nothing was started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    @Test
    public void storeTabShowsCategoriesAndAPickOpensThePreview() throws Exception {
        // setup() drives the activity through create, start and resume before the test touches it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub catalogue yields two categories, one pager page each.
        waitFor(() -> activity.themeFragment.items.size() == 2);
        assertEquals(2, activity.themeFragment.pagerAdapter.getItemCount());

        // Unpaid: a "go premium" slot, then the two themes of the first category (shuffled)
        StorePageHolder page = holder(activity.themeFragment.viewPager, 0, (StorePageHolder p) -> p.adapter.getItemCount() == 3);
        // Theme 101 may sit at position 1 or 2, so the test taps whichever holds it.
        int pick = "101".equals(((ItemStore) ((ArrayList<?>) page.adapter.items).get(1)).id) ? 1 : 2;
        ((PreviewViewHolder) holder(page.itemView.findViewById(R.id.rv_widget), pick)).previewView.performClick();

        Intent intent = nextScreen(activity);
        // The store pick opens the theme preview, passing the chosen theme as JSON in data_intent.
        assertEquals(ActivityPreviewTheme.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("data_intent").contains("\"id\":\"101\""));
        // The activity records 2 as the action awaiting a result, which decides how the returned
        // data is handled.
        assertEquals(2, activity.pendingAction);
    }

    @Test
    public void animationTabShowsAnimationsAndAPickOpensTheEditorWithIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the animation tab, opened here by its icon.
        activity.tabIcons[1].performClick();
        waitFor(() -> activity.animFragment.items.size() == 2);

        NestedListViewHolder page = holder(activity.animFragment.viewPager, 0, (NestedListViewHolder p) -> p.widgetAdapter.getItemCount() == 3);
        // The free one of the two (shuffled); a premium one would open the premium dialog
        int pick = ((ItemImage) page.widgetAdapter.items.get(1)).isPremium ? 2 : 1;
        ((AnimatedPreviewHolder) holder(page.itemView.findViewById(R.id.rv_widget), pick)).previewView.performClick();

        Intent intent = nextScreen(activity);
        assertEquals(ActivityEditTheme.class.getName(), intent.getComponent().getClassName());
        // The editor receives the whole lock as JSON; its animation path points at the file on the
        // test server.
        ItemLock lock = new Gson().fromJson(intent.getStringExtra("data_intent"), ItemLock.class);
        assertEquals(server.url() + "/files/pulse.json", lock.itemBg.pathAnim);
        // Both previews finish their downloads before the server closes, so none is cut off and fails a later test
        holder(page.itemView.findViewById(R.id.rv_widget), 1, (AnimatedPreviewHolder h) -> h.previewView.getComposition() != null);
        holder(page.itemView.findViewById(R.id.rv_widget), 2, (AnimatedPreviewHolder h) -> h.previewView.getComposition() != null);
    }

    @Test
    public void wallpaperTabShowsCategoriesAndAPickOpensTheWallpaper() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the label switches tabs just as tapping the icon does.
        activity.tabLabels[2].performClick();
        // Category 53 is left out
        waitFor(() -> activity.wallpaperFragment.allWallpapers.size() == 2);

        // The first category's page holds both stub wallpapers.
        WallpaperPageHolder page = holder(activity.wallpaperFragment.viewPager, 0, (WallpaperPageHolder p) -> p.adapter.getItemCount() == 2);
        ((WallpaperViewHolder) holder(page.itemView.findViewById(R.id.rv_widget), 0)).previewView.performClick();

        Intent intent = nextScreen(activity);
        assertEquals(ActivityShowWallpaper.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("data_intent").contains("\"id\":11"));
    }

    @Test
    public void loveAddsTheWallpaperToTheLovedListAndASecondTapRemovesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLabels[2].performClick();
        waitFor(() -> activity.wallpaperFragment.allWallpapers.size() == 2);
        WallpaperPageHolder page = holder(activity.wallpaperFragment.viewPager, 0, (WallpaperPageHolder p) -> p.adapter.getItemCount() == 2);
        WallpaperViewHolder tile = (WallpaperViewHolder) holder(page.itemView.findViewById(R.id.rv_widget), 0);
        SharedPreferences prefs = app.getSharedPreferences("preferences", 0);

        // The first tap stores the wallpaper, as JSON with id 11, under arr_wallpaper_love.
        tile.loveButton.performClick();
        assertTrue(prefs.getString("arr_wallpaper_love", "").contains("\"id\":11"));
        tile.previewView.performClick();
        // Opening a wallpaper from this tab passes action_unlock as true.
        assertTrue(nextScreen(activity).getBooleanExtra("action_unlock", false));

        tile.loveButton.performClick();
        // The second tap writes the list back empty rather than removing the key.
        assertEquals("[]", prefs.getString("arr_wallpaper_love", ""));
    }

    @Test
    public void mineTabPicksOpenTheEditorAndTheLovedWallpaper() throws Exception {
        ItemLock lock = new ItemLock(app, 3, 5);
        lock.id = 777L;
        // Saved themes and loved wallpapers are seeded before the activity is built, so the mine
        // tab has them when it loads.
        app.getSharedPreferences("preferences", 0).edit()
                .putString("arr_theme_lock", new Gson().toJson(Collections.singletonList(lock)))
                .putString("arr_wallpaper_love", "[{\"id\": 11, \"category_id\": 1, \"img_large\": \"" + server.url() + "/files/thumb_1.png\"}]")
                .commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabIcons[3].performClick();
        waitFor(() -> activity.mineFragment.lockPanel.getView() != null);

        ((ThemePreviewHolder) holder(activity.mineFragment.lockPanel.getView(), 0)).background.performClick();
        ShadowDialog.getLatestDialog().findViewById(124).performClick(); // PreviewDialog's Edit
        Intent editor = nextScreen(activity);
        assertEquals(ActivityEditTheme.class.getName(), editor.getComponent().getClassName());
        // The editor receives the seeded theme with id 777 intact.
        assertEquals(777L, new Gson().fromJson(editor.getStringExtra("data_intent"), ItemLock.class).id);

        // Page 1 of the mine pager lists loved wallpapers; its fragment is held in themeEditor.
        activity.mineFragment.viewPager.setCurrentItem(1, false);
        waitFor(() -> activity.mineFragment.themeEditor.getView() != null);
        ((WallpaperViewHolder) holder(activity.mineFragment.themeEditor.getView(), 0)).previewView.performClick();
        Intent wallpaper = nextScreen(activity);
        assertEquals(ActivityShowWallpaper.class.getName(), wallpaper.getComponent().getClassName());
        assertTrue(wallpaper.getStringExtra("data_intent").contains("\"id\":11"));
        // A loved wallpaper also opens with action_unlock set to true.
        assertTrue(wallpaper.getBooleanExtra("action_unlock", false));
    }

    @Test
    public void editedThemeResultLandsInMyThemes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabIcons[3].performClick();
        // Idling lets the posted commit add the mine tab's fragments before the editor result
        // needs them.
        shadowOf(Looper.getMainLooper()).idle();

        ItemLock lock = new ItemLock(activity, 3, 5);
        activity.openThemeEditor(lock);
        Intent editor = nextScreen(activity);
        // The id is set after the editor was opened. The result carries it back as JSON, with
        // action_enable false.
        lock.id = 777L;
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("data_intent", new Gson().toJson(lock)).putExtra("action_enable", false));

        // The test waits until the saved list holds 777, then checks that the panel's first item
        // is the returned theme.
        waitFor(() -> app.getSharedPreferences("preferences", 0).getString("arr_theme_lock", "").contains("777"));
        assertEquals(777L, ((ItemLock) activity.mineFragment.lockPanel.items.get(0)).id);
    }

    @Test
    public void aCatalogueHostAnsweringAnErrorLeavesTheStoreEmpty() throws Exception {
        // Pointing the store host at /broken on the test server makes its catalogue request fail.
        System.setProperty("catalogue.dropbox.host", server.url() + "/broken");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store counts as done once its loading view stops animating; it should then show no
        // pages and the no-internet text.
        waitFor(() -> !activity.themeFragment.loadingView.animating);
        assertEquals(0, activity.themeFragment.pagerAdapter.getItemCount());
        assertEquals(app.getString(R.string.no_internet), activity.themeFragment.loadingView.label.getText().toString());
    }

    /** A catalogue host whose every list answers an HTML page instead of JSON. */
    private static CatalogueServer htmlServer() throws Exception {
        // A fresh temporary directory holds four feed paths, each an HTML page, so a server rooted
        // there answers every list with something that is not JSON.
        File root = Files.createTempDirectory("catalogue").toFile();
        for (String feed : new String[]{"scl/fi/FILE_ID/Category.json", "scl/fi/placeholder/Anim_Widget.json", "api/category/index.json", "api/wallpapers/category/1.json"}) {
            File file = new File(root, feed);
            // Feeds sit in nested folders, which must exist before the file is written.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "<html><body>Service Unavailable</body></html>".getBytes());
        }
        return new CatalogueServer(root, 0);
    }

    @Test
    public void aStoreFeedThatIsNotJsonLeavesTheStoreEmpty() throws Exception {
        CatalogueServer html = htmlServer();
        System.setProperty("catalogue.dropbox.host", html.url());
        ShadowChoreographer.setPaused(true); // the loading pulse repeats until the load ends
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Handler handler = new Handler(Looper.getMainLooper());
            // Calling the loader directly with the test's own handler lets the test look at the
            // posted messages. Nothing idles the main looper afterwards, so they are still queued.
            StoreFragment.loadStoreCategories(activity.themeFragment, handler);
            assertTrue(handler.hasMessages(2)); // the load ends, with no categories
            StoreFragment.loadStoreItems(activity.themeFragment, html.url() + "/api/category/", 0, handler);
            // The item load still reports back with message 1 even though its feed is HTML.
            assertTrue(handler.hasMessages(1));
        } finally {
            // Closed in finally so a failed assertion still stops the extra server.
            html.close();
        }
    }

    @Test
    public void animationAndWallpaperFeedsThatAreNotJsonEndTheirLoads() throws Exception {
        CatalogueServer html = htmlServer();
        System.setProperty("catalogue.content.host", html.url());
        System.setProperty("catalogue.api.host", html.url());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int tab = 1; tab <= 2; tab++) {
                activity.tabIcons[tab].performClick();
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog); // the retry dialog
                // Resetting the dialog record lets the next tab's wait see its own retry dialog,
                // not the one just shown.
                ShadowDialog.reset();
            }
            // a category's page
            Handler handler = new Handler(Looper.getMainLooper());
            // run() is called on the test thread, so the wallpaper page's load finishes before the
            // assertion below.
            new WallpaperCategoryLoader(activity.wallpaperFragment, 1, 0, handler).run();
            AnimationFragment.loadPagerAnims(activity.animFragment, html.url() + "/api/category/", 0, handler);
            assertTrue(handler.hasMessages(1));
        } finally {
            html.close();
        }
    }

    @Test
    public void wallpapersArrivingAfterTheScreenClosedAreDropped() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.tabLabels[2].performClick();
        waitFor(() -> activity.wallpaperFragment.allWallpapers.size() == 2);
        // The activity is paused, stopped and destroyed before the wallpaper message is delivered.
        controller.pause().stop().destroy();
        // A MainHandler built with 4 and the destroyed fragment handles a late message. There is
        // no assertion, so the test passes only if handling it does not throw.
        new MainHandler(4, activity.wallpaperFragment).handleMessage(Message.obtain());
    }
}
