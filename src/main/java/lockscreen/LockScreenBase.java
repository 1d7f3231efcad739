/*
 * Shared base for the lock pads. The constructor inflates the pad layout and finds its title,
 * applyLock colours the title from the lock, and subclasses supply reset and their wrong-entry
 * feedback on top of shake.
 */
package lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import listeners.GestureListener;

/**
 * Base of the lock pads (number, pattern, gesture): inflates the pad's layout, shows its title and
 * hands what the user entered to listener.
 */
public abstract class LockScreenBase {
    public final Context context;
    public final View rootView;
    public final TextView titleView;
    public ItemLock itemLock;
    public GestureListener listener;

    public LockScreenBase(Context context, int layoutRes) {
        this.context = context;
        // The layout is inflated with no parent, so the root's layout attributes are not applied
        // until the host adds rootView.
        this.rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        // The layout must contain R.id.tv_title; otherwise titleView is null and both applyLock
        // and setTitle fail.
        this.titleView = this.rootView.findViewById(R.id.tv_title);
    }

    public void applyLock(ItemLock itemLock) {
        this.itemLock = itemLock;
        // A null lock falls back to the dark resource colour.
        this.titleView.setTextColor(itemLock != null ? itemLock.colorPass : this.context.getResources().getColor(R.color.color_dark));
    }

    /** Wrong entry: subclasses shake; a shake still running is stopped first. */
    public void shake() {
        // Cancelling and zeroing the offset first means a new shake always starts from the resting
        // position.
        this.rootView.animate().cancel();
        this.rootView.setTranslationX(0.0f);
    }

    public abstract void reset();

    public final void setTitle(int textRes) {
        this.titleView.setText(textRes);
    }
}
