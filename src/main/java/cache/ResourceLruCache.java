package cache;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * Glide's memory cache of decoded resources, sized in bytes (the shrunk copy of Glide's
 * LruResourceCache, pointed at the library's class): each resource counts its size, and an evicted
 * one goes to the resource-removed listener (Glide's engine), which recycles it. Glide's own model
 * cache returns its evicted keys to their pool itself.
 */
public final class ResourceLruCache extends LruResourceCache {

    public ResourceLruCache(long l) {
        super(l);
    }
}
