/*
 * Builds a wallpaper thumbnail in code, sized from the screen width: a rounded CardView holding a
 * center-cropped image inside a wrapping row, with a remove icon laid over the top-left corner.
 * loadImage fills the image from a path or shows the add placeholder.
 */
package app.theme.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.zenritec.ios.lockscreen.R;

public final class WallpaperThumbView extends RelativeLayout {

    public final ImageView preview;

    public final ImageView removeButton;

    public WallpaperThumbView(Context ctx) {
        super(ctx);
        int screen = ctx.getResources().getDisplayMetrics().widthPixels;
        int thumbW = screen / 8;
        // With a 1080 px screen the card is 135 by 240 with 32 px margins, a corner radius of 21.6
        // and an elevation of 13.5, since the height keeps a 108:192 ratio to the width.
        int thumbH = (thumbW * 192) / 108;
        int pad = (screen * 3) / 100;

        LinearLayout row = new LinearLayout(ctx);
        addView(row, -2, -2);

        CardView card = new CardView(ctx, null);
        card.setRadius(screen / 50f);
        card.setCardElevation(screen / 80f);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(thumbW, thumbH);
        cardLp.setMargins(pad, pad, pad, pad);
        row.addView(card, cardLp);

        preview = new ImageView(ctx);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(preview, -1, -1);

        int buttonSize = screen / 12;
        int buttonPad = screen / 100;
        removeButton = new ImageView(ctx);
        removeButton.setImageResource(R.drawable.ic_remove_widget);
        removeButton.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        // The icon is added after the row with no layout rules, so it sits top-left and is drawn
        // over the card; at 1080 px it is 90 px with 10 px padding.
        addView(removeButton, buttonSize, buttonSize);
    }

    // A null path shows the "add wallpaper" placeholder.
    public final void loadImage(String path) {
        if (path == null) {
            preview.setImageResource(R.drawable.im_add_wallpaper);
            return;
        }
        try {
            // An IllegalArgumentException from Glide is caught and ignored, so the call returns
            // without loading the image.
            Glide.with(getContext()).load(path).into(preview);
        } catch (IllegalArgumentException e) {
        }
    }
}
