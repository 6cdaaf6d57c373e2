package com.evmerel.theme.h5module.cache

/**
 * 这个类用来将指定的资源预加载到本地
 */
interface PreloadUriStarter {
    /**
     * add urls which need preload.
     * @param url
     */
    fun addPreloadUrlPool(url: String)

    /**
     * remove one url from url pool.
     * @param url
     */
    fun removePreloadUrlFromPool(url: String)

    /**
     * remove all urls from url pool.
     */
    fun clear()
    /**
     * True only for a URL currently in the pool, matched exactly.
     */
    fun isPreload(url: String): Boolean

    /**
     * start to preload resource.
     */
    fun startPreloadUrls()
}
