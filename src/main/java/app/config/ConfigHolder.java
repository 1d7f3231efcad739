/*
 * Keeps the collaborators passed to its constructor as public final fields for other code to use.
 * setEnabled holds the guard object's lock while it writes the enabled flag of the ConfigState
 * kept in guard.b, and it calls guard.a() when disabling. toMapList is a standalone static helper
 * that turns a JSON array of objects into a list of string maps.
 */
package app.config;

import com.google.android.gms.internal.ads.kx;

import app.core.SettingsStore;
import fetch.ConfigFetcher;
import app.data.ConfigRefresher;
import app.data.ConfigState;
import app.data.LocalConfigStore;
import app.remote.ConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigHolder {
    public final SettingsStore settings;
    public final Executor executor;
    public final LocalConfigStore primaryStore;
    public final LocalConfigStore secondaryStore;
    public final ConfigFetcher fetcher;
    public final ConfigRefresher cacheStore;
    /**
     * Plays two roles: it is the monitor that setEnabled locks, and its b field holds the
     * ConfigState whose enabled flag is written.
     */
    public final kx guard;
    public final ConfigListener listener;

    public ConfigHolder(
            final SettingsStore settings,
            final ScheduledExecutorService executor,
            final LocalConfigStore primaryStore,
            final LocalConfigStore secondaryStore,
            final LocalConfigStore unusedStore, // 미사용
            final ConfigFetcher fetcher,
            final ConfigRefresher cacheStore,
            final kx guard,
            final ConfigListener listener
    ) {
        this.settings = settings;
        this.executor = executor;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.fetcher = fetcher;
        this.cacheStore = cacheStore;
        this.guard = guard;
        this.listener = listener;
    }

    /**
     * The flag write and the conditional guard.a() call run under one lock, so other code
     * synchronized on guard cannot interleave with them; a() runs only when disabling.
     */
    public void setEnabled(boolean enabled) {
        synchronized(guard) {
            ((ConfigState) guard.b).enabled = enabled;
            if(!enabled)
                guard.a();
        }
    }

    /**
     * Every array element must be a JSON object, or getJSONObject throws JSONException; an empty
     * array gives an empty list. Because the maps are HashMaps, the key order from the JSON is not
     * kept.
     */
    public static ArrayList<HashMap<String, String>> toMapList(JSONArray json) throws JSONException{
        ArrayList<HashMap<String, String>> list = new ArrayList<>();

        for(int i = 0; i < json.length(); ++i){
            HashMap<String, String> map = new HashMap<>();
            JSONObject jasonObject = json.getJSONObject(i);

            Iterator<String> iterator = jasonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                map.put(key, jasonObject.getString(key));
            }

            list.add(map);
        }
        return list;
    }

}
