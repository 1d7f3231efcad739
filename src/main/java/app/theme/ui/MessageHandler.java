/*
 * Handler.Callback whose behavior is fixed by the what given at construction, not by the message.
 * 0 and 1 refresh a ColorPickerAdapter or a DefaultColorAdapter held in target. Any other value
 * invalidates a NumberBadgeDrawable and runs an optional Runnable payload. The Message argument is
 * never read.
 */
package app.theme.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.badge.NumberBadgeDrawable;

public final class MessageHandler implements Handler.Callback {

    public final int what;
    public final Object target;
    public final Object payload;

    public MessageHandler(Object target, int what, Object payload) {
        this.what = what;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean handleMessage(Message message) {
        return switch (this.what) {
            case 0 -> {
                ColorPickerAdapter adapter = (ColorPickerAdapter) target;
                Activity activity = (Activity) payload;
                // The refresh is skipped while the activity is destroyed, finishing or being
                // recreated for a configuration change.
                if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                    adapter.notifyDataSetChanged();
                }
                yield true;
            }
            case 1 -> {
                DefaultColorAdapter adapter = (DefaultColorAdapter) target;
                Activity activity = (Activity) payload;
                if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                    adapter.notifyDataSetChanged();
                }
                yield true;
            }
            default -> {
                NumberBadgeDrawable drawable = (NumberBadgeDrawable) target;
                Runnable listener = (Runnable) payload;
                drawable.invalidateSelf();
                if (listener != null) {
                    listener.run();
                }
                // Returning false lets the Handler go on to its own handleMessage, unlike the true
                // returned by the adapter cases.
                yield false;
            }
        };
    }
}
