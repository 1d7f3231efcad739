/*
 * Implements both a Task success continuation and an ActivityResultCallback in one class, so one
 * instance can serve either role.
 */
package handlers;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Callbacks picked by kind. 22: after the config fetch, hands on an empty result to the activate step.
 * 25: the notification permission result, which needs no action.
 */
public final class ResultHandler implements SuccessContinuation, ActivityResultCallback {
    private final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Whatever the input, this returns a Task that has already completed with a null result, so
     * the next step in the chain runs at once.
     */
    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
