package com.evmerel.theme.operation.AdvertiseMent;

/**
 * A keyed store for requests whose upload failed, kept so they can be sent again later.
 */
public interface UpCache<T> {

    /**
     * Retrieves an entry from the cache.
     *
     * @param key Cache key
     * @return the cached item, or null if the item is not cached
     */
    public T get(String key);

    /**
     * Adds or replaces an entry to the cache.
     *
     * @param key   Cache key
     * @param entry Data to store
     */
    public void put(String key, T entry);

    /**
     * Removes the specified key from the cache if it exists.
     */
    public void remove(String key);

    /**
     * Empties the cache.
     */
    public void clear();


    /**
     * Clears the entries held in memory.
     */
    public void clearMemory();

    /**
     * Performs any potentially long-running actions needed to initialize the cache;
     * will be called from a worker thread.
     */
    public void initialize();

    /**
     * Uploads the failed requests kept in the cache.
     */
    public void uploadFailedRequests(final UpPolicy policy);

}
