package app.cache;

import androidx.collection.a0_2;

/**
 * Holds one cache instance, created when the holder is constructed.
 */
public final class CacheHolder {
    public final a0_2 cache = new a0_2();
}
