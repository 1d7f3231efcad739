/*
 * Wraps a completion source with one of two payloads. The kind field records which one is held, so
 * readers know how to cast `payload`.
 */
package location.callbacks;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallbackWrapper extends WallpaperAdapter {

    public final int kind;
    public final TaskCompletionSource taskSource;
    public final Object payload;

    public TaskCallbackWrapper(TaskCompletionSource taskSource, PendingLocationCall holder) {
        super();
        // Kind 1 means the payload is a PendingLocationCall.
        this.kind = 1;
        this.taskSource = taskSource;
        this.payload = holder;
    }

    public TaskCallbackWrapper(Boolean status, TaskCompletionSource taskSource) {
        super();
        // Kind 0 means the payload is a Boolean status.
        this.kind = 0;
        this.payload = status;
        this.taskSource = taskSource;
    }
}
