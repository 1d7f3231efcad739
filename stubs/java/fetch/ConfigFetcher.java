package fetch;

import android.content.Context;

import app.data.LocalConfigStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's remote config fetch handler. Firebase's servers can't be had: the config is read
 * from a local source, the app asset named by {@link #source}.
 */
public final class ConfigFetcher {
    /** Firebase's default minimum fetch interval: 12 hours, in seconds. */
    public static final long DEFAULT_FETCH_INTERVAL = 43200;
    /** The local config source: an asset of the app. */
    public static String source = "remote_config.json";

    public final Context context;
    public final FetchSettings settings;
    public final Map<String, String> headers = new HashMap<>();
    public final LocalConfigStore storage;
    public final Executor executor;

    public ConfigFetcher(Context context, Executor executor, LocalConfigStore storage) {
        this.context = context;
        this.executor = executor;
        this.storage = storage;
        this.settings = new FetchSettings(context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE));
    }
}
