/*
 * Builds the gesture lock screen from its layout. It shows strokes at the pattern path width and
 * adds a GestureLockRef to the overlay's callback list, then enables callbacks so that a finished
 * gesture reaches the lock listener. Theming only recolours the stroke, and reset does nothing.
 */
package lockview;

import android.content.Context;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyGestureOverlayView;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import lockscreen.LockScreenBase;

public final class GestureLockView extends LockScreenBase {
    public final MyGestureOverlayView gestureView = (MyGestureOverlayView) this.rootView.findViewById(R.id.v_lock_gesture);

    public GestureLockView(Context context) {
        super(context, R.layout.lock_gesture);
        this.gestureView.setGestureVisible(true);
        this.gestureView.setGestureStrokeWidth(context.getResources().getDimension(R.dimen.pattern_lock_path_width));
        this.gestureView.callbacks.add(new GestureLockRef(this));
        this.gestureView.callbacksEnabled = true;
    }

    @Override
    public final void shake() {
        super.shake();
        // The damped-sine interpolator ends at zero, because sin 6π = 0. So after swinging around
        // the -50 px offset, the root view comes back to where it started.
        this.rootView.animate().xBy(-50.0f).setInterpolator(new ShakeInterpolator(0)).setDuration(450).start();
    }

    @Override
    public final void applyLock(ItemLock itemLock) {
        super.applyLock(itemLock);
        MyGestureOverlayView myGestureOverlayView = this.gestureView;
        int color = itemLock != null ? itemLock.colorPass : this.context.getResources().getColor(R.color.color_dark);
        myGestureOverlayView.setCurrentColor(color);
    }

    @Override
    public final void reset() {
    }
}
