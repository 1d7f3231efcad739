/*
 * Wraps an item view; image is a public field that the constructor does not set.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public ImageHolder(View itemView) {
        super(itemView);
    }
}
