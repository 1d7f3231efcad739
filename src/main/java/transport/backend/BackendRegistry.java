/*
 * Finds transport backends by name and caches them. Factories are looked up through a
 * ConfigRequest built from the context. Each new backend gets a BackendContext made from the
 * shared context, both clocks and the requested name.
 */
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import common.ConfigRequest;

import java.util.HashMap;

public final class BackendRegistry {
    public final ConfigRequest backendFactories;
    /**
     * Holds one Backend per name. A name is cached only after its factory has been found.
     */
    public final HashMap backendCache;
    public final BackendContextFactory backendConfig;

    public BackendRegistry(Context context, BackendContextFactory backendConfig) {
        ConfigRequest factories = new ConfigRequest(context, 12);

        this.backendCache = new HashMap<>();

        this.backendFactories = factories;
        this.backendConfig = backendConfig;
    }

    /**
     * Synchronized so two threads asking for the same name cannot each create a backend. The first
     * backend created for a name is the one every later call gets.
     */
    public final synchronized Backend getOrCreateBackend(String name) {
        if (this.backendCache.containsKey(name)) {
            return (Backend)this.backendCache.get(name);
        } else {
            CctBackendFactory factory = this.backendFactories.findFactory(name);
            if (factory == null) {
                // A missing factory is not cached, so each later call for that name looks it up
                // again and returns null again.
                return null;
            } else {
                BackendContextFactory backendConfig = this.backendConfig;
                BackendContext backendContext = new BackendContext(backendConfig.context, backendConfig.primaryClock, backendConfig.secondaryClock, name);
                Backend backend = factory.create(backendContext);
                this.backendCache.put(name, backend);
                return backend;
            }
        }
    }
}
