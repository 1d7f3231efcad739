package app.config;

import android.content.Context;

import app.core.SettingsStore;
import app.data.ConfigRefresher;
import app.data.ConfigState;
import app.data.LocalConfigStore;
import app.remote.ConfigListener;

import com.google.android.gms.internal.ads.kx;

import fetch.ConfigFetcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for Firebase's remote config component: builds the one ConfigHolder, whose fetcher reads a
 * local config source (see ConfigFetcher) instead of Firebase's servers.
 */
public final class ConfigManager {
    private final Context context;
    private ConfigHolder holder;

    public ConfigManager(Context context) {
        this.context = context;
    }

    public synchronized ConfigHolder getHolder() {
        if (holder == null) {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            LocalConfigStore fetched = new LocalConfigStore();
            holder = new ConfigHolder(new SettingsStore(), executor, fetched, new LocalConfigStore(),
                    new LocalConfigStore(), new ConfigFetcher(context, executor, fetched), new ConfigRefresher(),
                    new kx(new ConfigState()), new ConfigListener());
        }
        return holder;
    }
}
