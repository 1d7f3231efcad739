/*
 * Handles activity results for the theme editor by mode. Mode 0 takes a picked image and sends it
 * to UCrop, cropped to the screen's shape. Any other mode takes an animation path and loads it
 * into the background view. Results are left on the activity in imagePath and
 * itemLock.itemBg.pathAnim. updateWeather pushes weather data into the background view and
 * refreshes the date label.
 */
package app.callback;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import app.lockscreen.util.AppUtils;
import app.widget.WeatherView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public final class EditThemeResult implements ActivityResultCallback {

    private final int mode;
    private final ActivityEditTheme activity;

    public EditThemeResult(ActivityEditTheme activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Weather goes only to a WeatherView content view, but the date text is refreshed in every
     * case, using the date style of itemLock.itemTime.
     */
    public final void updateWeather(ItemWeather itemWeather) {
        View view = activity.backgroundView.contentView;
        if (view instanceof WeatherView) {
            ((WeatherView) view).setDataWeather(itemWeather);
        }
        activity.dateText.setText(AppUtils.getDateDisplay(activity, activity.itemLock.itemTime.styleDate));
    }

    @Override
    public final void onActivityResult(Object obj) {
        // mode is fixed per instance, so each result registration needs its own EditThemeResult.
        switch (mode) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                // Cancelled picks are ignored, as are results without a content URI.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent == null || intent.getData() == null)
                        return;
                    // The crop target is "<wallpaper dir>/<current millis>.jpg", saved in
                    // activity.imagePath before cropping starts.
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppUtils.getWallpaperLockDir(activity));
                    sb.append("/");
                    sb.append(System.currentTimeMillis());
                    sb.append(".jpg");
                    activity.imagePath = sb.toString();
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    // Height prefers the stored "height_screen" preference and falls back to the
                    // display height; e.g. 1080 wide with a stored 2340 gives a 1080:2340 crop
                    // aspect.
                    int height = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("height_screen", activity.getResources().getDisplayMetrics().heightPixels);
                    try {
                        // The cropped image is capped at 1500 by 1500 pixels and returned to the
                        // activity with request code 3.
                        UCrop.of(intent.getData(), Uri.fromFile(new File(activity.imagePath))).withAspectRatio(width, height).withMaxResultSize(1500, 1500).start(activity, 3);
                        return;
                    } catch (Exception e) {
                        // If starting UCrop throws, the picked URI is resolved to its "_id" from
                        // the first row. It is rebuilt as a MediaStore external image URI and
                        // cropping is tried once more. A null cursor ends the attempt without
                        // feedback.
                        String[] projection = {"_id"};
                        Cursor query = activity.getContentResolver().query(intent.getData(), projection, null, null, null);
                        if (query != null) {
                            query.moveToFirst();
                            long id = query.getLong(0);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            query.close();
                            UCrop.of(uri, Uri.fromFile(new File(activity.imagePath))).withAspectRatio(width, height).withMaxResultSize(1500, 1500).start(activity, 3);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // Results for other modes carry the animation path in the "data_intent"
                        // extra; a missing extra leaves the current animation in place.
                        String stringExtra = intent.getStringExtra("data_intent");
                        if (stringExtra != null) {
                            // The path is stored on the theme's background item as well as loaded
                            // into the view.
                            activity.itemLock.itemBg.pathAnim = stringExtra;
                            activity.backgroundView.loadAnimation(stringExtra);
                        }
                    }
                }
            }
        }
    }
}
