/*
 * Defines a cache that maps a key to a file and stores content produced by a writer.
 */
package app.cache;

import engine.CacheWriter;

import java.io.File;

import keys.CacheKey;

public interface CacheStore {

    File getCacheFile(CacheKey key);

    void store(CacheKey key, CacheWriter writer);

}
