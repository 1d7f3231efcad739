/*
 * Builds the disk cache's settings from the app's cache directory. If the config gives a folder
 * name, the cache goes in a subfolder of that name. The size cap is 250 MB. Each call to build()
 * returns a new spec with its own key generator and write locker, or null when no usable directory
 * exists.
 */
package app.cache;

import android.content.Context;

import com.google.android.gms.internal.measurement.s4_2;

import common.ConfigRequest;
import common.TaggedHandler;

import disk.DiskCacheSpec;

import java.io.File;

public abstract class DiskCacheFactory {

    public final long maxSizeBytes;
    public final ConfigRequest config;

    public DiskCacheFactory(ConfigRequest config){
        // Every instance gets this same cap: 262144000 = 250 × 1024 × 1024. The constructor has no
        // way to change it.
        this.maxSizeBytes = 262144000L; //250MB
        this.config = config;
    }

    public final DiskCacheSpec build() {
        ConfigRequest config = this.config;
        File cacheDir = ((Context) config.context).getCacheDir();
        if (cacheDir == null) {
            return null;
        } else {
            String cacheName = (String) config.cacheDirName;
            // A null name puts the cache directly in the app's cache directory. A non-null name
            // makes a child folder of that name.
            if (cacheName != null) {
                cacheDir = new File(cacheDir, cacheName);
            }

            if (cacheDir == null) {
                return null;
            } else if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
                DiskCacheSpec spec = new DiskCacheSpec();
                spec.keyGenerator = new s4_2(8);
                spec.directory = cacheDir;
                spec.maxSize = this.maxSizeBytes;
                spec.writeLocker = new TaggedHandler(9);
                return spec;
            }


            return null;
        }
    }
}
