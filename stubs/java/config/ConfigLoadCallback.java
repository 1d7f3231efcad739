package config;

import app.config.ConfigHolder;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase's activate step: the fetched values become the active ones.
 */
public final class ConfigLoadCallback implements SuccessContinuation<Object, Boolean> {
    private final ConfigHolder holder;

    public ConfigLoadCallback(ConfigHolder holder) {
        this.holder = holder;
    }

    /**
     * Always true; Firebase gives false when fetched values aren't newer.
     */
    @Override
    public Task<Boolean> then(Object unused) {
        holder.secondaryStore.put(holder.fetcher.storage.values(), holder.fetcher.storage.fetchTimeMillis);
        return Tasks.forResult(true);
    }
}
