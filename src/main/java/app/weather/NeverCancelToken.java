/*
 * Cancellation token that never reports cancellation and ignores registered listeners by returning
 * itself, so a task given it runs until it completes or fails.
 */
package app.weather;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class NeverCancelToken extends CancellationToken {

    @Override
    public final CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
        return this;
    }

    @Override
    public final boolean isCancellationRequested() {
        return false;
    }
}
