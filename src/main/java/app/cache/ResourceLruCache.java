/*
 * An LRU cache whose sizing and eviction depend on a variant fixed in the constructor. Variant 0
 * holds resources under a byte limit the caller chooses. Variant 1 holds up to 500 pooled keys.
 */
package app.cache;

import app.badge.MultiTypeHolder;

import engine.CachedResource;
import engine.LoadEngine;

import lru.SizedLruCache;

import models.PooledKey;

/**
 * An LRU cache whose entry handling varies by {@code variant}.
 *
 * <p>variant = 0 ({@link CachedResource}): sized by the
 * resource's own size, evicted resources are handed to the engine held by the {@link RemovalListener}.
 *
 * <p>variant = 1 ({@link PooledKey}): fixed cost of 1
 * per entry, evicted keys are returned to {@link PooledKey#pool}.
 */
public final class ResourceLruCache extends SizedLruCache {
    public final int variant;
    /**
     * Nothing sets this for variant 0; it is a public field assigned from outside. While it is
     * null, evicted resources are not recycled.
     */
    public Object owner;

    public ResourceLruCache(long maxSize) {
        super(maxSize);
        this.variant = 0;
    }

    /** variant=1 constructor */
    public ResourceLruCache(MultiTypeHolder holder) {
        super(500L);
        this.variant = 1;
        this.owner = holder;
    }

    @Override
    public final int sizeOf(Object value) {
        switch (this.variant) {
            case 0: {
                CachedResource entry = (CachedResource) value;
                // A null entry counts as 1, so every entry adds at least something to the total.
                return (entry != null) ? entry.getSize() : 1;
            }
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        switch (this.variant) {
            case 0: {
                // The owner is cast to RemovalListener and then to LoadEngine, so it must be both.
                RemovalListener owner = (RemovalListener) this.owner;
                if (owner != null && value != null) {
                    ((LoadEngine) owner).resourceRecycler.recycle((CachedResource) value, true);
                }
                break;
            }
            default: {
                PooledKey pooledKey = (PooledKey) key;
                // Access to the shared pool is synchronized on the pool itself, so evictions from
                // different caches cannot corrupt it.
                synchronized (PooledKey.pool) {
                    PooledKey.pool.offer(pooledKey);
                }
                break;
            }
        }
    }

    /**
     * Level 40 or more empties the cache. Levels 20 to 39, and exactly 15, cut it to half its
     * limit; a limit of 500 trims to 250. Any other level does nothing.
     */
    public final void trimToLevel(int level) {
        if(level >= 40) {
            this.trimToSize(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            // maxSize is read under the cache's lock so the halving uses a consistent value.
            synchronized (this) {
                maxSize = this.maxSize;
            }
            this.trimToSize(maxSize / 2L);
        }
    }

}
