package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.badge.AppPrefs;
import app.dialog.ConfirmDialog;
import app.dialog.PremiumThemeDialog;
import app.dialog.ThemePickerDialog;
import app.theme.ui.WidgetViewHolder;
import app.weather.effect.WeatherSunScene;
import app.widget.RemovableWidgetView;
import app.widget.WeatherView;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Issue 7: the editor's widget panel, and the weather it and the background show. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndWeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OneCallServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) server.close();
        System.clearProperty("weather.host");
    }

    private ActivityEditTheme editor(int bgType) {
        Intent intent = new Intent(app, ActivityEditTheme.class)
                .putExtra("data_intent", new Gson().toJson(new ItemLock(app, bgType, 5)));
        return Robolectric.buildActivity(ActivityEditTheme.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    // Opens the widget panel (tap on the widget row) and returns its grid.
    private static RecyclerView openWidgetGrid(ActivityEditTheme activity) {
        activity.widgetContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = findGrid(activity.panelTwo.rootView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        return grid;
    }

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
        assertEquals(3, activity.widgetWidthSum);

        tap(grid, 0); // another 2 units would make 5 of 4: refused
        assertEquals(2, activity.widgetContainer.getChildCount());
        assertEquals(app.getString(R.string.full), ShadowToast.getTextOfLatestToast());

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
        ThemePickerDialog picker = (ThemePickerDialog) ShadowDialog.getLatestDialog();
        RecyclerView styles = picker.findViewById(R.id.rv_content);
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        styles.layout(0, 0, 1080, 2000);
        tap(styles, 2); // a style other than the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof PremiumThemeDialog);
        assertEquals(0, activity.widgetContainer.getChildCount());
    }

    private void weatherSetup(String key, Location location) throws Exception {
        server = new OneCallServer(new File("stubs/weather/readings.json"), 0);
        System.setProperty("weather.host", server.url());
        app.getSharedPreferences("preferences", 0).edit().putString("key_weather", key).putLong("time_load_weathers", 0).commit();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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
        waitFor(() -> AppPrefs.loadWeather(app) != null);
        ItemWeather saved = AppPrefs.loadWeather(app);
        assertEquals(21.0285, saved.getLatitude(), 1e-6);
        assertEquals(800, saved.getCurrent().getWeather().get(0).getId());
        assertEquals(5, saved.getDaily().size());
        assertTrue(app.getSharedPreferences("preferences", 0).getLong("time_load_weathers", 0) > 0);

        WeatherView view = (WeatherView) activity.backgroundView.contentView;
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
        Intent intent = new Intent(app, ActivityEditTheme.class).putExtra("data_intent", new Gson().toJson(new ItemLock(app, 2, 7)));
        ActivityEditTheme activity = Robolectric.buildActivity(ActivityEditTheme.class, intent).setup().get();
        waitFor(() -> AppPrefs.loadWeather(app) != null);
        assertEquals("Oslo", AppPrefs.loadWeather(app).getLocation());
        assertTrue(activity.dateText.text.endsWith("\u27a4 Oslo"));
    }

    @Test
    public void missingKeyOrNoLocationReachesTheErrorDialog() throws Exception {
        weatherSetup("", at(51.5, -0.12));
        editor(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(app.getString(R.string.error_server), ((ConfirmDialog) ShadowDialog.getLatestDialog()).message);
        assertEquals(null, AppPrefs.loadWeather(app));

        server.close();
        weatherSetup("test-key", null);
        editor(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ((ConfirmDialog) ShadowDialog.getLatestDialog()).message.equals(app.getString(R.string.location_unavailable)));
        assertEquals(app.getString(R.string.location_unavailable), ((ConfirmDialog) ShadowDialog.getLatestDialog()).message);
    }
}
