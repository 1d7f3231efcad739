/*
 * Shows a full-screen preview of one wallpaper that arrives as JSON in the launching intent.
 * onCreate decodes the "data_intent" extra with Gson into an ItemWallpaper and finishes at once
 * when there is nothing to show; otherwise it loads the large image into the preview with Glide.
 * The back and apply buttons share one click-handler class, told apart by the integers 0 and 1,
 * while "action_unlock" only switches the heart icon to its on state.
 */
package com.zenritec.ios.lockscreen.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

import app.callback.WallpaperClick;

import app.dialog.ProgressDialog;

public class ActivityShowWallpaper extends BaseActivity {
    public ItemWallpaper wallpaper;
    public boolean actionUnlock;
    public ProgressDialog helper;
    public String path;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wallpaper);
        helper = new ProgressDialog(this);

        String data = getIntent().getStringExtra("data_intent");
        actionUnlock = getIntent().getBooleanExtra("action_unlock", false);
        // Gson cannot take a null string here, so a missing extra skips decoding and leaves
        // wallpaper null.
        if (data != null) {
            wallpaper = new Gson().fromJson(data, new WallpaperTypeToken().type);
        }

        // Both an absent extra and JSON that decodes to null finish here, so every later line can
        // rely on wallpaper being set.
        if (wallpaper == null) {
            finish();
            return;
        }

        findViewById(R.id.im_back).setOnClickListener(new WallpaperClick(this, 0));
        if (actionUnlock) {
            ImageView imLove = findViewById(R.id.im_love);
            imLove.setImageResource(R.drawable.im_love_on);
        }

        ImageView imPreview = findViewById(R.id.im_preview);
        // Until the large image arrives, the placeholder fills the view, and the cross-fade blends
        // from it into the loaded image.
        RequestBuilder<Drawable> builder = Glide.with(this)
                .load(wallpaper.img_large)
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop();
        builder.transition(DrawableTransitionOptions.withCrossFade()).into(imPreview);
        findViewById(R.id.tv_apply).setOnClickListener(new WallpaperClick(this, 1));
    }
}
