package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The network layer's two result caches that hold answers for the current network; a location
 * or connectivity change clears them. Each stays null until a cache is made.
 */
public final class NetworkCache {
    public static ConcurrentHashMap primaryCache;
    public static ConcurrentHashMap secondaryCache;
}
