/*
 * Holds a location client and its completion source together, so a single object carries both into
 * the callback.
 */
package location.callbacks;

import com.google.android.gms.tasks.TaskCompletionSource;

// Pairs the location client with the TaskCompletionSource of a
// current-location request; completed in AppEventHandler.g.
public final class LocationCallbackHolder {

    public final LocationClient callback;
    public final TaskCompletionSource taskSource;

    public LocationCallbackHolder(LocationClient callback, TaskCompletionSource taskSource) {
        this.callback = callback;
        this.taskSource = taskSource;
    }
}
