package continuation;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import fetch.ConfigFetcher;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for Firebase's "fetch if the cache expired": keeps the cached values while they are younger than
 * the minimum fetch interval, else reads the local config source into the fetched store.
 */
public final class FetchCallable implements Continuation<JSONObject, Task<JSONObject>> {
    private final ConfigFetcher fetcher;
    private final long minimumFetchIntervalSeconds;

    /**
     * The headers are dropped here; Firebase's fetch sends its custom headers with the request to
     * its config server.
     */
    public FetchCallable(ConfigFetcher fetcher, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.fetcher = fetcher;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    @Override
    public Task<JSONObject> then(Task<JSONObject> cached) throws Exception {
        long now = System.currentTimeMillis();
        if (cached.isSuccessful() && cached.getResult().length() > 0
                && now - fetcher.storage.fetchTimeMillis < minimumFetchIntervalSeconds * 1000) {
            return cached;
        }
        try (InputStream in = fetcher.context.getAssets().open(ConfigFetcher.source)) {
            JSONObject values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            fetcher.storage.put(values, now);
            return Tasks.forResult(values);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
