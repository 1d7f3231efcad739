/*
 * Cycles a small set of drawables as a blinking animation, chosen by the widget's style number and
 * tinted with the item color. setItemWidget loads the frame array for the style and tints it.
 * onTick steps frameIndex forward on every other tick, and onDraw stretches the current frame over
 * the whole view. setColor re-tints the frames already loaded, so color and style can arrive in
 * either order.
 */
package app.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

public final class BlinkAnimationView extends AbstractItemView {
   /**
    * Null until setItemWidget matches a known style, and every tick and draw does nothing while it
    * is null.
    */
   public Drawable[] frames;
   /**
    * Index into frames of the drawable shown; it wraps to 0 once it reaches frames.length.
    */
   public int frameIndex;
   public boolean toggle;

   @Override
	public final void onTick() {
      // the frame advances on every second tick only
      toggle = !toggle;

      // The flip happens before this check, so the tick phase keeps alternating even with no
      // frames loaded. Example with two frames starting at index 0: tick one sets toggle true and
      // returns, tick two sets it false and moves to frame 1, and tick four wraps back to frame 0.
      if (frames == null || frames.length == 0 || toggle)
         return;
       
      if (++frameIndex >= frames.length)
         frameIndex = 0;

      invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

      // A new, shorter frame array can leave frameIndex past its end; drawing is skipped until the
      // next advance in onTick wraps the index to 0.
      if (frames == null || frameIndex >= frames.length)
         return;

      // Bounds are set again on every draw, so the frame follows any change in view size.
      frames[frameIndex].setBounds(0, 0, getWidth(), getHeight());
      frames[frameIndex].draw(canvas);
	}

   @Override
   public void setColor(int color) {
      if(frames != null) {
         // LightingColorFilter(color, 0) multiplies each RGB channel by the color's channel and
         // adds nothing, so a white frame pixel takes the item color and black stays black.
         for (Drawable frm : frames) {
            if (frm != null)
               frm.setColorFilter(new LightingColorFilter(color, 0));
         }
      }

      super.setColor(color);
   }

   @SuppressWarnings("deprecation")
   @SuppressLint("UseCompatLoadingForDrawables")
   @Override
	public void setItemWidget(ItemWidget widget) {
		super.setItemWidget(widget);

      // Styles 0 to 12 and 1000 to 1002 each load their own set. Most sets have two frames; style
      // 3 and 1001 have three, 1002 has four and 1000 has six. Any other value leaves frames
      // unchanged, so the previous set, or null, stays.
      switch (widget.styleDrawable){
         case 0:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_0_0),getResources().getDrawable(R.drawable.anim_blink_0_1) };

            break;

         case 1:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_1_0),getResources().getDrawable(R.drawable.anim_blink_1_1) };
            break;

         case 2:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_2_0),getResources().getDrawable(R.drawable.anim_blink_2_1) };
            break;

         case 3:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_3_0),getResources().getDrawable(R.drawable.anim_blink_3_1),getResources().getDrawable(R.drawable.anim_blink_3_2)};
            break;

            case 4:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_4_0),getResources().getDrawable(R.drawable.anim_blink_4_1) };
            break;

            case 5:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_5_0),getResources().getDrawable(R.drawable.anim_blink_5_1) };
            break;

            case 6:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_6_0),getResources().getDrawable(R.drawable.anim_blink_6_1) };
            break;

            case 7:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_7_0),getResources().getDrawable(R.drawable.anim_blink_7_1) };
            break;

            case 8:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_8_0),getResources().getDrawable(R.drawable.anim_blink_8_1) };
            break;

            case 9:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_9_0),getResources().getDrawable(R.drawable.anim_blink_9_1) };
            break;

            case 10:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_10_0),getResources().getDrawable(R.drawable.anim_blink_10_1) };
            break;

            case 11:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_11_0),getResources().getDrawable(R.drawable.anim_blink_11_1) };
            break;

            case 12:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_12_0),getResources().getDrawable(R.drawable.anim_blink_12_1) };
            break;

            case 1000:
            this.frames = new Drawable[]{
                    getResources().getDrawable(R.drawable.anim_blink_big_0_0),getResources().getDrawable(R.drawable.anim_blink_big_0_1),getResources().getDrawable(R.drawable.anim_blink_big_0_2),
                    getResources().getDrawable(R.drawable.anim_blink_big_0_3),getResources().getDrawable(R.drawable.anim_blink_big_0_4),getResources().getDrawable(R.drawable.anim_blink_big_0_5)
            };
            break;

            case 1001:
            this.frames = new Drawable[]{ getResources().getDrawable(R.drawable.anim_blink_big_1_0),getResources().getDrawable(R.drawable.anim_blink_big_1_1),getResources().getDrawable(R.drawable.anim_blink_big_1_2)};
            break;

            case 1002:
            this.frames = new Drawable[]{
                    getResources().getDrawable(R.drawable.anim_blink_big_2_0),getResources().getDrawable(R.drawable.anim_blink_big_2_1),getResources().getDrawable(R.drawable.anim_blink_big_2_2),
                    getResources().getDrawable(R.drawable.anim_blink_big_2_3)
            };
            break;
      }

      // The new frames are tinted with the color the view already holds, so a color set before the
      // style still applies.
      if(frames != null) {
         for (Drawable frm : frames) {
            if (frm != null)
               frm.setColorFilter(new LightingColorFilter(color, 0));
         }
      }
		// Redraws at once so the new set shows without waiting for a tick.
		invalidate();
	}

   public BlinkAnimationView(Context context) {
      super(context);
   }
}
