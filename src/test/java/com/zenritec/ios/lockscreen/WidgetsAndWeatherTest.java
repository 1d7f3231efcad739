/*
 * Robolectric tests that drive ActivityEditTheme through its widget panel and weather loading, and
 * that draw single widget views, effects and drawables directly. Each editor is built from an
 * ItemLock serialized with Gson into the "data_intent" extra. Weather tests start a local
 * OneCallServer on a fixture file and point the app at it through the "weather.host" system
 * property. They also seed the "preferences" store and a GPS fix before the activity is created.
 * Background work is awaited with waitFor. Drawn output is checked either as the strings captured
 * by TextCanvas or as pixels read back under native graphics mode.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.badge.AppPrefs;
import app.badge.EmojiMaskTransformation;
import app.badge.NumberBadgeDrawable;
import app.dialog.ConfirmDialog;
import app.dialog.PremiumThemeDialog;
import app.dialog.ThemePickerDialog;
import app.lockscreen.util.AppUtils;
import app.theme.ui.WidgetViewHolder;
import app.weather.effect.LightningEffect;
import app.weather.effect.WeatherSunScene;
import app.weather.view.AbstractItemView;
import app.weather.view.BlinkAnimationView;
import app.weather.view.CalendarWidget;
import app.weather.view.SpinnerView;
import app.weather.view.StatusIconView;
import app.widget.RemovableWidgetView;
import app.widget.WeatherView;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.lock.ItemBg;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.api.OneCallServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Issue 7: the editor's widget panel, and the weather it and the background show. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndWeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless weatherSetup ran, which is why stopServer checks it; a test that calls
     * weatherSetup twice leaves only the second server here.
     */
    private OneCallServer server;

    /**
     * Runs after every test so a server left running, or a stale "weather.host" property, cannot
     * reach the next test.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) server.close();
        System.clearProperty("weather.host");
    }

    /**
     * The third ItemLock argument is 5 here; the place-name test builds its own intent with 7
     * instead. setup() takes the activity through create, start and resume, so loading it starts
     * in onCreate has already begun when this returns.
     */
    private ActivityEditTheme editor(int bgType) {
        Intent intent = new Intent(app, ActivityEditTheme.class)
                .putExtra("data_intent", new Gson().toJson(new ItemLock(app, bgType, 5)));
        return Robolectric.buildActivity(ActivityEditTheme.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times, each round advancing the main looper's clock by 200 ms and then
     * sleeping 30 ms of real time so worker threads can post their results. That is at most 3 s of
     * real time and 20 s of looper time. It gives up silently, so the caller's own assertion
     * reports a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    // Opens the widget panel (tap on the widget row) and returns its grid.
    private static RecyclerView openWidgetGrid(ActivityEditTheme activity) {
        // The click only posts the panel's setup, so the looper must idle before the grid exists.
        activity.widgetContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = findGrid(activity.panelTwo.rootView);
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // them tap would get null. The 1080 x 2000 box must be large enough to hold every position
        // a test taps.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        return grid;
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null when there is
     * none, in which case openWidgetGrid fails on the measure call.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Every tapped grid, including the style list in the premium test, must bind WidgetViewHolder
     * at that position. An unbound position gives null and throws here.
     */
    private static void tap(RecyclerView grid, int position) {
        ((WidgetViewHolder) grid.findViewHolderForAdapterPosition(position)).widgetLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingTwoWidgetsShowsBothRemovingOneLeavesTheOtherAndTheRowHoldsFourUnits() {
        ActivityEditTheme activity = editor(3);
        RecyclerView grid = openWidgetGrid(activity);
        tap(grid, 0); // Temp Daily, 2 units
        tap(grid, 5); // Battery, 1 unit
        assertEquals(2, activity.widgetContainer.getChildCount());
        // The width sum counts units, not views: 2 + 1 = 3 of the row's 4.
        assertEquals(3, activity.widgetWidthSum);

        tap(grid, 0); // another 2 units would make 5 of 4: refused
        assertEquals(2, activity.widgetContainer.getChildCount());
        // The refusal is expected to leave both the container and the sum as they were and to show
        // only the R.string.full toast.
        assertEquals(app.getString(R.string.full), ShadowToast.getTextOfLatestToast());

        // Removing through the remove button must update three things together: the container,
        // itemLock.listWidgetNew and the sum (3 − 2 = 1).
        RemovableWidgetView first = (RemovableWidgetView) activity.widgetContainer.getChildAt(0);
        first.removeButton.performClick();
        assertEquals(1, activity.widgetContainer.getChildCount());
        RemovableWidgetView left = (RemovableWidgetView) activity.widgetContainer.getChildAt(0);
        assertEquals(0, left.getItemWidget().type);
        assertEquals(1, activity.itemLock.listWidgetNew.size());
        assertEquals(1, activity.widgetWidthSum);
    }

    @Test
    public void premiumWidgetStyleUnpaidOpensThePremiumDialog() {
        ActivityEditTheme activity = editor(3);
        tap(openWidgetGrid(activity), 2); // Anim Circle opens its styles
        // The cast fails if tapping the Anim Circle cell opened any other dialog.
        ThemePickerDialog picker = (ThemePickerDialog) ShadowDialog.getLatestDialog();
        RecyclerView styles = picker.findViewById(R.id.rv_content);
        // The style list is laid out for the same reason as the widget grid: its holders must
        // exist before tap.
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        styles.layout(0, 0, 1080, 2000);
        tap(styles, 2); // a style other than the first
        // Waits a second of looper time so that delayed posts run before the latest dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof PremiumThemeDialog);
        // A refused premium style must add no widget.
        assertEquals(0, activity.widgetContainer.getChildCount());
    }

    private void weatherSetup(String key, Location location) throws Exception {
        // The second constructor argument is passed as given. The tests rely only on server.url()
        // and on the readings in the fixture file.
        server = new OneCallServer(new File("stubs/weather/readings.json"), 0);
        System.setProperty("weather.host", server.url());
        // commit() writes synchronously, so the key is in place before the activity reads it. The
        // load time is reset to 0 so that the later "> 0" check shows this load wrote it.
        app.getSharedPreferences("preferences", 0).edit().putString("key_weather", key).putLong("time_load_weathers", 0).commit();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null location is allowed here and is used by the error test to leave the device with
        // no last known fix.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static Location at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void weatherForTheLocationIsSavedAndTheBackgroundShowsItsEffect() throws Exception {
        weatherSetup("test-key", at(21.03, 105.85));
        ActivityEditTheme activity = editor(2);
        // The weather is saved from a background load, so the test waits for it before reading.
        waitFor(() -> AppPrefs.loadWeather(app) != null);
        ItemWeather saved = AppPrefs.loadWeather(app);
        // The fix was 21.03 but 21.0285 is expected within 1e-6, so the saved latitude must come
        // from the server's reply rather than from the device.
        assertEquals(21.0285, saved.getLatitude(), 1e-6);
        assertEquals(800, saved.getCurrent().getWeather().get(0).getId());
        assertEquals(5, saved.getDaily().size());
        assertTrue(app.getSharedPreferences("preferences", 0).getLong("time_load_weathers", 0) > 0);

        // With background type 2 the background's content is expected to be a WeatherView.
        WeatherView view = (WeatherView) activity.backgroundView.contentView;
        // The view builds its particles separately from the saved weather, so this second wait is
        // needed before its fields can be checked.
        waitFor(() -> !view.busy && !view.particles.isEmpty());
        assertEquals(800, view.weatherCode);
        assertFalse(view.night);
        assertTrue(view.particles.get(0) instanceof WeatherSunScene);
    }

    /** A geocoder that knows one place, Oslo, around 59.9 N 10.8 E. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address place = new Address(Locale.US);
            place.setLocality("Oslo");
            return Math.abs(lat - 59.9) < 1 && Math.abs(lon - 10.8) < 1 ? List.of(place) : List.of();
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void thePlaceNameForTheLocationReachesTheWeatherAndDateStyleSeven() throws Exception {
        weatherSetup("test-key", at(59.91, 10.75));
        // Same as editor(2) but with 7 as the third ItemLock argument.
        Intent intent = new Intent(app, ActivityEditTheme.class).putExtra("data_intent", new Gson().toJson(new ItemLock(app, 2, 7)));
        ActivityEditTheme activity = Robolectric.buildActivity(ActivityEditTheme.class, intent).setup().get();
        waitFor(() -> AppPrefs.loadWeather(app) != null);
        assertEquals("Oslo", AppPrefs.loadWeather(app).getLocation());
        // The date line must end with the escaped marker, a space and the place name from the
        // geocoder.
        assertTrue(activity.dateText.text.endsWith("\u27a4 Oslo"));
    }

    @Test
    public void missingKeyOrNoLocationReachesTheErrorDialog() throws Exception {
        weatherSetup("", at(51.5, -0.12));
        editor(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // In this first case the test expects the error_server message and no saved weather at
        // all.
        assertEquals(app.getString(R.string.error_server), ((ConfirmDialog) ShadowDialog.getLatestDialog()).message);
        assertEquals(null, AppPrefs.loadWeather(app));

        // Closed here because the next weatherSetup overwrites the field, and stopServer closes
        // only the last server.
        server.close();
        weatherSetup("test-key", null);
        editor(2);
        // The message is checked too, because the first editor's ConfirmDialog stays the latest
        // dialog until the second one appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ((ConfirmDialog) ShadowDialog.getLatestDialog()).message.equals(app.getString(R.string.location_unavailable)));
        assertEquals(app.getString(R.string.location_unavailable), ((ConfirmDialog) ShadowDialog.getLatestDialog()).message);
    }

    /** A canvas that keeps the text drawn on it. */
    private static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();

        TextCanvas() {
            // The 400 x 400 bitmap only gives the canvas a size; nothing is drawn into it.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    /** The calendar's events: title, description, start, end, all-day, colour. */
    public static class Events extends ContentProvider {
        static List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // Uri, selection, arguments and order are all ignored and every row is returned. The
            // caller's projection becomes the column names, so each row must hold exactly as many
            // values as the widget asks for, or MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
    }

    private static void onlyEvent(String title, long start, int allDay) {
        // The event ends 3,600,000 ms (one hour) after it starts. List.of replaces the whole table
        // with a single immutable row.
        Events.rows = List.<Object[]>of(new Object[]{title, "", start, start + 3_600_000L, allDay, Color.RED});
    }

    private static TextCanvas drawn(CalendarWidget widget) {
        // A fresh canvas for each draw keeps one draw's texts from mixing with the previous ones.
        TextCanvas canvas = new TextCanvas();
        widget.draw(canvas);
        return canvas;
    }

    @Test
    public void eventWidgetShowsTheNextTimedEventOrTodaysDateAfterEachRefresh() throws Exception {
        // 3 × 86,400,000 ms puts the event 259,200,000 ms ahead, which is outside today.
        long inThreeDays = System.currentTimeMillis() + 3 * 86_400_000L;
        onlyEvent("Gym", inThreeDays, 0);
        // Registering Events under CalendarContract.AUTHORITY makes the widget's calendar queries
        // resolve to it.
        Robolectric.buildContentProvider(Events.class).create(CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR");
        CalendarWidget widget = new CalendarWidget(app);
        // The first event loads off the main thread, and the view is laid out only afterwards so
        // that draw has a size.
        waitFor(() -> widget.nextEvent != null);
        widget.layout(0, 0, 400, 400);
        assertTrue(drawn(widget).texts.contains("Gym"));

        // another event's title is measured afresh, not cut at the last one's length
        onlyEvent("Dentist", inThreeDays, 0);
        widget.refresh();
        assertTrue(drawn(widget).texts.contains("Dentist"));

        // only all-day events left: today's date with the no-event line
        onlyEvent("Holiday", inThreeDays, 1);
        widget.refresh();
        Calendar now = Calendar.getInstance();
        String today = AppUtils.getShortDayName(app, now.get(Calendar.DAY_OF_WEEK)) + ", " + now.get(Calendar.DAY_OF_MONTH)
                + " " + AppUtils.getMonthName(app, now.get(Calendar.MONTH));
        // Exactly these three strings, in this order, must be drawn. On a Tuesday the 5th, for
        // example, the first line is the short day name, a comma, then "5" and the month name.
        assertEquals(List.of(today, app.getString(R.string.no_event_today), app.getString(R.string.day_clear)), drawn(widget).texts);
    }

    @Test
    public void windWidgetOfAnotherTypeDraws() {
        // Has no assertion: the test passes if layout and draw with type 2 do not throw.
        StatusIconView wind = new StatusIconView(app, 2);
        wind.layout(0, 0, 100, 100);
        wind.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Native graphics mode is needed because getPixel must return what was actually drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blinkAndCircleFramesTakeTheChosenColour() {
        for (AbstractItemView view : List.of(new BlinkAnimationView(app), new SpinnerView(app))) {
            view.setItemWidget(new ItemWidget(11, 0));
            view.setColor(Color.RED);
            view.layout(0, 0, 48, 48);
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            assertEquals(0, Color.green(bitmap.getPixel(24, 24)));
            // Color.RED has a green channel of 0 and a full red channel, so the centre pixel must
            // show both.
            assertTrue(Color.red(bitmap.getPixel(24, 24)) > 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lightningBoltTurnsAboutItsStrikePoint() {
        // The fields are set directly to pin a single frame of the bolt instead of relying on its
        // own timing.
        LightningEffect lightning = new LightningEffect(app, new ItemWeather());
        lightning.flashing = true;
        lightning.drawMode = 0;
        lightning.boltIndex = 0; // an 8 x 48 sprite, drawn 100 x 600 from its top left at (x - 50, y)
        lightning.boltStep = 5;
        lightning.x = 300;
        lightning.y = 200;
        lightning.length = 100;
        lightning.angle = 30;
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Worked through: the top left is (300 − 50, 200) = (250, 200). The offset (50, 300)
        // turned 30 degrees gives x = 50·0.866 − 300·0.5 ≈ −106.7 and y = 50·0.5 + 300·0.866 ≈
        // 284.8. Adding the top left gives (143.3, 484.8).
        lightning.draw(new Canvas(bitmap));
        // the sprite's centre (50, 300), turned 30 degrees about the top left (250, 200), lands at (143, 485)
        assertTrue(Color.alpha(bitmap.getPixel(143, 485)) > 0);
    }

    @Test
    public void badgeWithAMaskAndAMissingPhotoStillReportsDone() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that can't be read decodes to null
        // A one-element array, because the lambda cannot assign a local variable.
        boolean[] done = {false};
        // Passes one mask path string and a photo path under the files directory that no test
        // creates.
        NumberBadgeDrawable badge = new NumberBadgeDrawable(app, null, new ArrayList<>(List.of("M0 0h10v10h-10z")),
                new File(app.getFilesDir(), "gone.png").getPath(), () -> done[0] = true);
        waitFor(() -> done[0]);
        assertTrue(done[0]);
        // Even with the mask set, a photo that cannot be decoded must still fire the callback and
        // leave bitmap null.
        assertEquals(null, badge.bitmap);
    }

    @Test
    public void emojiBackgroundsWithOtherEmojiOrPatternGetTheirOwnCacheKey() throws Exception {
        byte[] smiles = diskKey(new ItemBg(Color.WHITE, 0, new ArrayList<>(List.of("\ud83d\ude00"))));
        // Changing only the second ItemBg argument, 0 to 1, must change the key.
        assertFalse(Arrays.equals(smiles, diskKey(new ItemBg(Color.WHITE, 1, new ArrayList<>(List.of("\ud83d\ude00"))))));
        // Changing only the emoji list must change the key as well.
        assertFalse(Arrays.equals(smiles, diskKey(new ItemBg(Color.WHITE, 0, new ArrayList<>(List.of("\u2b50"))))));
    }

    private byte[] diskKey(ItemBg background) throws Exception {
        // A fresh digest on each call keeps one background's key from mixing into another's;
        // SHA-256 gives 32 bytes.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new EmojiMaskTransformation(app, background).updateDiskCacheKey(digest);
        return digest.digest();
    }
}
