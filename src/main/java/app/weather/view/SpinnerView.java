/*
 * Rotates one style-chosen, tinted drawable about the view's center by a fraction of a full turn.
 * setItemWidget picks the drawable for styles 0 to 3 and tints it. onProgress turns a progress
 * fraction into degrees, and onDraw draws the drawable rotated by that angle.
 */
package app.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

public final class SpinnerView extends AbstractItemView {
   public Drawable drawable;
   public float rotation;

   @Override
	public final void onProgress(float progress) {
      // Progress maps linearly to degrees: 0.25 gives 90, and 1 gives a full 360 turn.
      rotation = 360 * progress;
      invalidate();
   }

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

      if (drawable == null)
         return;

      drawable.setBounds(0, 0, getWidth(), getHeight());

      // save and restore confine the rotation to this drawable, leaving the canvas unrotated for
      // anything drawn after it.
      canvas.save();
      canvas.rotate(rotation, getWidth() / 2F, getHeight() / 2F);
      drawable.draw(canvas);
      canvas.restore();
	}

   @Override
   public void setColor(int color) {
      if(drawable != null)
         drawable.setColorFilter(new LightingColorFilter(color, 0));

      super.setColor(color);
   }

   @SuppressWarnings("deprecation")
   @SuppressLint("UseCompatLoadingForDrawables")
   @Override
	public void setItemWidget(ItemWidget widget) {
		super.setItemWidget(widget);

      // A style outside 0 to 3 keeps the drawable already loaded, or null, in which case onDraw
      // draws nothing.
      switch (widget.styleDrawable) {
         case 0:
            this.drawable = getResources().getDrawable(R.drawable.anim_circle_0);
            break;
         case 1:
            this.drawable = getResources().getDrawable(R.drawable.anim_circle_1);
            break;
         case 2:
            this.drawable = getResources().getDrawable(R.drawable.anim_circle_2);
            break;
         case 3:
            this.drawable = getResources().getDrawable(R.drawable.anim_circle_3);
            break;
      }

      if(drawable != null)
         drawable.setColorFilter(new LightingColorFilter(color, 0));

      invalidate();
	}

   public SpinnerView(Context context) {
      super(context);
   }
}
