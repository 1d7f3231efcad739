/*
 * Holds one wallpaper cell: it finds the heart icon and the preview image and attaches
 * WallpaperClickListener, action 0 for preview taps and action 1 for heart taps, and that listener
 * also changes loveButton's image directly.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;

public final class WallpaperHolder extends RecyclerView.ViewHolder {

    public final ImageView loveButton;

    public final ImageView previewImage;

    public final WallpaperAdapter adapter;

    public WallpaperHolder(WallpaperAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ImageView love = (ImageView) itemView.findViewById(R.id.im_love);
        this.loveButton = love;

        ImageView preview = (ImageView) itemView.findViewById(R.id.im_item_preview);
        this.previewImage = preview;

        preview.setOnClickListener(new WallpaperClickListener(this, 0));
        love.setOnClickListener(new WallpaperClickListener(this, 1));
    }
}
