package app.data;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

/**
 * Stand-in for Firebase's config cache (fetched, activated or default values), kept in memory.
 */
public final class LocalConfigStore {
    private JSONObject values = new JSONObject();
    public long fetchTimeMillis;

    public synchronized Task<JSONObject> load() {
        return Tasks.forResult(values);
    }

    public synchronized void put(JSONObject values, long fetchTimeMillis) {
        this.values = values;
        this.fetchTimeMillis = fetchTimeMillis;
    }

    public synchronized JSONObject values() {
        return values;
    }
}
