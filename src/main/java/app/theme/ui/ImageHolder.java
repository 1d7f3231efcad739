package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.l1_2;

public final class ImageHolder extends l1_2 {

    /**
     * Not set by the constructor. It stays null until assigned from outside.
     */
    public ImageView image;

    public ImageHolder(View itemView) {
        super(itemView);
    }
}
