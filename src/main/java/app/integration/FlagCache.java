/*
 * Holds one named flag with a default and an optional reader, and works out its value when asked.
 * get returns a non-null argument first. Without shared app state it returns the default. On the
 * main thread it returns the cached value. On a worker thread it refreshes every registered flag's
 * cache and then reads this flag directly.
 */
package app.integration;

import java.util.List;

import platform.BatteryStatus;
import app.lockscreen.util.AppUtils;

public final class FlagCache {
    /**
     * One lock shared by all instances, guarding cache writes and main-thread cache reads.
     */
    public static final Object sentinel;
    public final Object defaultValue;
    public final Object fallbackValue;
    public final String name;
    public final FlagProvider reader;
    public final Object lock;
    /**
     * Null until a refresh stores a result, and null again when a reader is absent or throws
     * IllegalStateException; get then returns the default.
     */
    public volatile Object cachedValue;

    static {
        sentinel = new Object();
    }

    public FlagCache(String name, Object defaultValue, Object fallbackValue, FlagProvider reader) {
        this.lock = new Object();
        this.cachedValue = null;
        this.name = name;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
        this.reader = reader;
    }

    public final Object get(Object value) {
        synchronized (this.lock) {
        }
        if (value != null) {
            return value;
        }
        if (AppUtils.sharedState == null) {
            return this.defaultValue;
        }
        synchronized (sentinel) {
            // Refreshing must not run on the main thread, so only the cached value is used here.
            if (BatteryStatus.isMainThread()) {
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        // Refresh the cached value of every flag.
        try {
            // A SecurityException from a reader ends the loop, and flags after it keep their old
            // cached values.
            for (FlagCache flagCache : (List<FlagCache>) FeatureFlags.ALL_FLAGS) {
                if (BatteryStatus.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object refreshed = null;
                try {
                    if (flagCache.reader != null) {
                        refreshed = flagCache.reader.isFlagEnabled();
                    }
                } catch (IllegalStateException e) {
                }
                synchronized (sentinel) {
                    flagCache.cachedValue = refreshed;
                }
            }
        } catch (SecurityException e) {
        }
        if (this.reader == null) {
            return this.defaultValue;
        }
        try {
            // The reader is called again rather than reading the cache just filled; a failure
            // returns the default.
            return this.reader.isFlagEnabled();
        } catch (SecurityException e) {
            return this.defaultValue;
        } catch (IllegalStateException e) {
            return this.defaultValue;
        }
    }
}
