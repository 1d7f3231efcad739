/*
 * Tests ActivityEditTheme. Each test turns an ItemLock into Gson JSON in "data_intent", opens the
 * editor and works its panels by clicks. It then reads back the ItemLock that Done returns through
 * its confirm dialog. noGuide turns the editor guide off first, except in the test that turns it
 * on. Lists are measured and laid out by hand in list, because nothing draws them and holders
 * exist only once laid out. Panels that load from assets or the server fill their lists from other
 * threads, so tests run the main looper before checking.
 */
package com.zenritec.ios.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.dialog.PremiumThemeDialog;
import app.theme.ui.AnimatedPreviewHolder;
import app.theme.ui.ColorPickerAdapter;
import app.theme.ui.DefaultColorAdapter;
import app.theme.ui.NestedListViewHolder;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCropActivity;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.ActivityAnimation;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import example.catalogue.CatalogueServer;

import app.theme.ui.ColorSwatchHolder;
import app.theme.ui.FontHolder;

/** Issue 6: the theme editor (background, time style, fonts, colours, animation, crop, Done). */
@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noGuide() {
        // Stores guide_edit=false before each test, so the editor starts without the guide over
        // its controls.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("guide_edit", false).commit();
    }

    private ActivityEditTheme open(ItemLock lock) {
        Intent intent = new Intent(app, ActivityEditTheme.class).putExtra("data_intent", new Gson().toJson(lock));
        return Robolectric.buildActivity(ActivityEditTheme.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures the list at exactly 1080 px wide and at most 400 px high, then lays it out, so the
     * adapter binds the visible holders. findViewHolderForAdapterPosition returns null for
     * positions that are not bound.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 400);
        return rv;
    }

    // Done -> the confirm dialog -> the button with the given id (123 apply, 124 cancel); returns the result.
    private static ItemLock done(ActivityEditTheme activity, int buttonId, boolean[] enable) {
        activity.findViewById(R.id.tv_done).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // enable carries the caller's flag in and receives the returned action_enable value.
        enable[0] = shadow.getResultIntent().getBooleanExtra("action_enable", !enable[0]);
        return new Gson().fromJson(shadow.getResultIntent().getStringExtra("data_intent"), ItemLock.class);
    }

    @Test
    public void opensOnTheThemeJsonWithItsTimeAndBackground() {
        // The second argument selects the background kind in these tests: 3 a colour theme, 1 an
        // image theme, 6 an animated theme.
        ItemLock lock = new ItemLock(app, 3, 5);
        lock.itemBg.setColors(Color.RED, Color.BLUE);
        lock.itemTime.color = Color.GREEN;
        ActivityEditTheme activity = open(lock);
        Calendar now = Calendar.getInstance();
        // The time text ends with ":" and the current minute in two digits, for example ":07" at
        // minute 7.
        assertTrue(activity.timeText.text.endsWith(":" + String.format("%02d", now.get(Calendar.MINUTE))));
        assertEquals(Color.GREEN, activity.timeText.paint.getColor());
        assertFalse(activity.dateText.text.isEmpty());
        // a colour theme: the gradient of its two colours is the background
        assertTrue(activity.backgroundView.getBackground() instanceof GradientDrawable);
        assertEquals(2, ((GradientDrawable) activity.backgroundView.getBackground()).getColors().length);
        assertEquals(Color.RED, activity.itemLock.itemBg.arrColor.get(0).intValue());
        // no theme: a new default one (type 0, date style 5)
        ActivityEditTheme empty = Robolectric.buildActivity(ActivityEditTheme.class, new Intent(app, ActivityEditTheme.class)).setup().get();
        assertEquals(0, empty.itemLock.itemBg.type);
        assertEquals(5, empty.itemLock.itemTime.styleDate);
    }

    @Test
    public void firstRunShowsTheGuideUntilOkOnTheLastPage() {
        app.getSharedPreferences("preferences", 0).edit().putBoolean("guide_edit", true).commit();
        ActivityEditTheme activity = open(new ItemLock(app, 3, 5));
        ViewGroup guide = activity.findViewById(R.id.rl_guide);
        // The guide is one child of rl_guide. Three OK clicks go through its pages, and the last
        // removes it and stores guide_edit=false.
        assertEquals(1, guide.getChildCount());
        for (int i = 0; i < 3; i++) {
            activity.guide.okButton.performClick();
            idle();
        }
        assertEquals(0, guide.getChildCount());
        assertFalse(app.getSharedPreferences("preferences", 0).getBoolean("guide_edit", true));
    }

    @Test
    public void colourAndFontChosenInThePanelsAreInTheReturnedTheme() {
        ActivityEditTheme activity = open(new ItemLock(app, 3, 5));
        // the colour panel (right button): a preset colour set
        activity.rightImage.performClick();
        idle();
        // Position 1 is the second preset set, and chosen holds that set's colours for the check
        // at the end.
        RecyclerView presets = list(activity.itemHolder.rootView, 98999);
        ColorSwatchHolder preset = (ColorSwatchHolder) presets.findViewHolderForAdapterPosition(1);
        preset.swatch.performClick();
        int[] chosen = ((com.zenritec.ios.lockscreen.item.theme.ItemColorDefault) preset.adapter.colors.get(1)).getColors();
        // Back closes the colour panel so the time text can open the style panel.
        activity.onBackPressed();
        idle();
        // the style panel (time): the last font of assets/fonts
        activity.timeText.performClick();
        idle();
        RecyclerView fonts = list(activity.pageHolder.rootView, 54654);
        int last = fonts.getAdapter().getItemCount() - 1;
        // Scrolling and a second layout bind the last holder, which the first 400 px layout may
        // not reach.
        fonts.scrollToPosition(last);
        fonts.layout(0, 0, 1080, 400);
        FontHolder font = (FontHolder) fonts.findViewHolderForAdapterPosition(last);
        font.fontName.performClick();
        // The adapter's items are the font names, so the same index gives the name that the click
        // stored in itemTime.fontTime.
        String fontName = ((String[]) font.adapter.items)[last];
        assertEquals(fontName, activity.itemLock.itemTime.fontTime);

        // 123 applies, and the result must keep both the font and the whole preset colour list.
        ItemLock result = done(activity, 123, new boolean[1]);
        assertEquals(fontName, result.itemTime.fontTime);
        assertEquals(chosen.length, result.itemBg.arrColor.size());
        assertEquals(chosen[0], result.itemBg.arrColor.get(0).intValue());
    }

    @Test
    public void doneConfirmEnablesTheThemeCancelOnlySavesIt() {
        boolean[] enable = {false};
        // Apply returns action_enable true. Cancel returns false but still RESULT_OK with the
        // lock, so the theme is saved without being enabled.
        done(open(new ItemLock(app, 3, 5)), 123, enable);
        assertTrue(enable[0]);
        enable[0] = true;
        done(open(new ItemLock(app, 3, 5)), 124, enable);
        assertFalse(enable[0]);
    }

    @Test
    public void aPickedAndCroppedImageBecomesTheBackground() throws Exception {
        ActivityEditTheme activity = open(new ItemLock(app, 1, 5));
        File picked = new File(app.getCacheDir(), "picked.png");
        // A 400x200 magenta PNG in the cache folder stands in for the gallery image; its 2:1 shape
        // has to be cropped to match the screen.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // left button of an image theme: the gallery picker, answered with the picked file
        activity.leftImage.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The picked file's URI comes back as the result of the picker request, and the editor
        // then starts the crop screen.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // the crop screen, started for request 3, crops and returns
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        UCropActivity cropActivity = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        cropActivity.findViewById(1).performClick();
        ShadowActivity cropShadow = shadowOf(cropActivity);
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // The crop screen's own result is passed back to the editor under the crop request.
        shadow.receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
        idle();

        File cropped = new File(activity.imagePath);
        assertTrue(cropped.exists());
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        int height = app.getResources().getDisplayMetrics().heightPixels;
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // cropped to the screen's aspect ratio
        assertEquals((float) width / height, (float) bitmap.getWidth() / bitmap.getHeight(), 0.02f);
        assertEquals(activity.imagePath, activity.backgroundView.getPath());
        // Even cancel returns the lock with the cropped file as its only background path.
        ItemLock result = done(activity, 124, new boolean[1]);
        assertEquals(1, result.itemBg.path.size());
        assertEquals(activity.imagePath, result.itemBg.path.get(0));
    }

    @Test
    public void theAnimationPickerReturnsAFreePickAndOffersPremiumForAPremiumOne() throws Exception {
        // This test needs the server for the animation list and files; the finally block closes it
        // even when an assertion fails.
        CatalogueServer server = new CatalogueServer(new File("stubs/catalogue"), 0);
        server.useForApp();
        try {
            ActivityEditTheme editor = open(new ItemLock(app, 6, 5));
            editor.leftImage.performClick();
            Intent launched = shadowOf(editor).getNextStartedActivityForResult().intent;
            ActivityAnimation picker = Robolectric.buildActivity(ActivityAnimation.class, launched).setup().get();
            // The pager's first child is the RecyclerView that holds its pages.
            RecyclerView pages = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.vp)).getChildAt(0);
            // unpaid: a "go premium" slot, then the first category's two animations (shuffled), one premium
            NestedListViewHolder page = null;
            // Waits up to 200 rounds of 10 ms for page 0 to be bound with at least three items:
            // the premium slot and the two animations.
            for (int i = 0; i < 200 && (page == null || page.widgetAdapter.getItemCount() < 3); i++) {
                Thread.sleep(10);
                idle();
                page = (NestedListViewHolder) pages.findViewHolderForAdapterPosition(0);
            }
            // The order is shuffled, so the premium tile is at 1 if item 1 is premium, else at 2,
            // and the free one is at 3 - premium.
            int premium = ((ItemImage) page.widgetAdapter.items.get(1)).isPremium ? 1 : 2;
            RecyclerView tiles = page.itemView.findViewById(R.id.rv_widget);
            ((AnimatedPreviewHolder) tiles.findViewHolderForAdapterPosition(premium)).previewView.performClick();
            // A premium pick shows PremiumThemeDialog and keeps the picker open; the free pick
            // finishes it with a result.
            assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumThemeDialog);
            assertFalse(picker.isFinishing());
            ((AnimatedPreviewHolder) tiles.findViewHolderForAdapterPosition(3 - premium)).previewView.performClick();
            assertTrue(picker.isFinishing());
            shadowOf(editor).receiveResult(launched, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            idle();
            // The picked animation's server URL becomes the background's pathAnim.
            assertEquals(server.url() + "/files/pulse.json", editor.itemLock.itemBg.pathAnim);
            // the previews finish their downloads before the server closes, so none is cut off and fails a later test
            for (int i = 0; i < 500 && (((AnimatedPreviewHolder) tiles.findViewHolderForAdapterPosition(1)).previewView.getComposition() == null
                    || ((AnimatedPreviewHolder) tiles.findViewHolderForAdapterPosition(2)).previewView.getComposition() == null); i++) {
                // Up to 500 rounds of 10 ms, about 5 s, for both previews to load.
                Thread.sleep(10);
                idle();
            }
        } finally {
            server.close();
        }
    }

    @Test
    public void backgroundPanelOpensForAThemeWithoutColoursAndFillsItsPresetsOnTheMainThread() throws Exception {
        // an animated theme as downloaded: its json has no colour list
        ItemLock lock = new ItemLock(app, 6, 5);
        // With arrColor null the panel has no colours of its own and must still open.
        lock.itemBg.arrColor = null;
        ActivityEditTheme activity = open(lock);
        activity.rightImage.performClick();
        View root = activity.itemHolder.rootView;
        DefaultColorAdapter presets = (DefaultColorAdapter) list(root, 98999).getAdapter();
        // The count before the loader has finished, made up of the built-in presets only.
        int defaults = presets.getItemCount();
        Thread.sleep(500); // the loader thread has read assets/color.json by now
        assertEquals(defaults, presets.getItemCount()); // the list seen by the view changes only with its notify
        idle();
        assertTrue(presets.getItemCount() > defaults);
        assertEquals(View.GONE, activity.itemHolder.colorPicker.getVisibility()); // no single colour: no picker
        // the style panel's swatches load the same way
        activity.onBackPressed();
        idle();
        activity.timeText.performClick();
        ColorPickerAdapter swatches = (ColorPickerAdapter) list(activity.pageHolder.rootView, 998).getAdapter();
        int none = swatches.getItemCount();
        Thread.sleep(500);
        assertEquals(none, swatches.getItemCount());
        idle();
        // The style panel's swatches, like the presets, grow only after the main looper runs the
        // loader's update.
        assertTrue(swatches.getItemCount() > none);
    }
}
