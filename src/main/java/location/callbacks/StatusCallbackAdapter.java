/*
 * Ties a Boolean status to a task completion source, on a callback registered under the
 * IStatusCallback descriptor.
 */
package location.callbacks;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackAdapter extends com.google.android.gms.common.api.internal.f_2 {

    /**
     * Declared as Object, but the only constructor ever stores a Boolean here.
     */
    public final Object status;
    public final TaskCompletionSource taskSource;

    public StatusCallbackAdapter(Boolean status, TaskCompletionSource taskSource) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.status = status;
        this.taskSource = taskSource;
    }
}
