/*
 * Fixes TypeCapture to ItemWallpaper; ActivityShowWallpaper passes its type to Gson when decoding.
 */
package com.zenritec.ios.lockscreen.ui;

import app.reflect.TypeCapture;

import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;

class WallpaperTypeToken extends TypeCapture<ItemWallpaper> {
    public WallpaperTypeToken() {}
}
