/*
 * Holds one row of the animated theme list: it finds the premium badge and the Lottie preview in
 * the inflated row, and sends preview taps to a ClickAction built with code 10 and this holder.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenritec.ios.lockscreen.R;

public final class AnimatedPreviewHolder extends RecyclerView.ViewHolder {

    public final ImageView premiumIcon;
    public final LottieAnimationView previewView;
    public final ThemeAnimAdapter adapter;

    public AnimatedPreviewHolder(ThemeAnimAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.premiumIcon = (ImageView) itemView.findViewById(R.id.v_premium);
        LottieAnimationView anim = (LottieAnimationView) itemView.findViewById(R.id.im_item_preview);
        this.previewView = anim;
        // A repeat count of -1 makes the Lottie animation loop without end once it plays.
        anim.setRepeatCount(-1);

        anim.setOnClickListener(new com.google.android.material.datepicker.ClickAction(10, this));
    }
}
