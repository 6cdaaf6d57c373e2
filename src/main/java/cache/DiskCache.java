package cache;

import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

import image.option.Key2;

import java.io.File;

/**
 * Writes and locates cached data on disk, keyed by Key2.
 */
public interface DiskCache {

    /**
     * Writes data to the disk cache for the given key.
     *
     * @param key   The key to write to.
     * @param value The object to write.
     */
    void put(Key2 key, Writer value);

    /**
     * Returns the {@link File} where the data for the given key is saved.
     *
     * @param key The key to retrieve data for.
     */
    File get(Key2 key);

    /**
     * Removes every entry from the cache.
     */
    void clear();
}
