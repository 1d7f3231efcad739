/*
 * Uses the base class's build() unchanged, with the caller's config and the fixed 250 MB cap.
 */
package app.cache;

import common.ConfigRequest;

/**
 * A disk cache factory that uses the app's internal cache directory.
 */
public final class InternalDiskCacheFactory extends DiskCacheFactory {

    public InternalDiskCacheFactory(ConfigRequest config) {
        super(config);
    }
}
