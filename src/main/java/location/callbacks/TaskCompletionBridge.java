/*
 * Copies the outcome of one Task onto a separate TaskCompletionSource. It can be added as a
 * continuation or as a completion listener.
 */
package location.callbacks;

import android.location.Location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionBridge implements Continuation, OnCompleteListener {

    public final TaskCompletionSource taskSource;

    public TaskCompletionBridge(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    /**
     * Only failures are forwarded here; a successful task leaves the source untouched.
     * trySetException does not throw if the source is already complete, so using both entry points
     * on the same source is allowed.
     */
    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            this.taskSource.trySetException(exception);
        }
    }

    // Forwards the task's location result, or its exception on failure, to the
    // TaskCompletionSource. Always returns null.
    @Override
    public Object then(Task location) {
        if (location.isSuccessful()) {
            // The result is cast to Location, so this bridge is only valid for tasks that produce
            // a Location.
            this.taskSource.trySetResult((Location) location.getResult());
        } else {
            Exception exception = location.getException();
            this.taskSource.trySetException(exception);
        }
        return null;
    }
}
