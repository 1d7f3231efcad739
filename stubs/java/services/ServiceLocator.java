package services;

import android.content.Context;

import app.config.ConfigManager;

/**
 * Stand-in for the Firebase app (initializeApp, getInstance, get(component)), which can't be had here.
 * Its only component is the remote config one.
 */
public final class ServiceLocator {
    private static ServiceLocator instance;
    private final Context context;
    private final ConfigManager configManager;

    private ServiceLocator(Context context) {
        this.context = context;
        configManager = new ConfigManager(context);
    }

    /** One instance per application, as the Firebase app is one per process. */
    public static synchronized void init(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ServiceLocator(context.getApplicationContext());
        }
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ServiceLocator.init must be called first");
        }
        return instance;
    }

    /**
     * This returns Object, so callers must cast; FirebaseApp.get is generic and returns the
     * requested type.
     */
    public Object get(Class<?> component) {
        return component == ConfigManager.class ? configManager : null;
    }
}
