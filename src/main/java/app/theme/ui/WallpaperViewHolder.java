/*
 * Finds a wallpaper row's preview and love images and gives each its own WallpaperRowClickListener
 * over this holder: code 0 for the preview and code 1 for the love button. The listener can reach
 * the row's adapter and position through this holder.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final ImageView loveButton;
    public final ImageView previewView;
    public final WallpaperAdapter adapter;

    public WallpaperViewHolder(WallpaperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.loveButton = (ImageView) view.findViewById(R.id.im_love);
        this.previewView = (ImageView) view.findViewById(R.id.im_item_preview);
        
        this.previewView.setOnClickListener(new WallpaperRowClickListener(this, 0));
        this.loveButton.setOnClickListener(new WallpaperRowClickListener(this, 1));
    }
}
