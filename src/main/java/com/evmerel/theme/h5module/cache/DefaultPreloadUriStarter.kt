/*
 * Holds one process-wide pool of URLs and, when started, passes each to a shared
 * PreloadHttpResourceHelper as a SourceRequest.
 */
package com.evmerel.theme.h5module.cache

import java.util.HashSet

/**
 * 默认的预加载服务实现类
 */
object DefaultPreloadUriStarter : PreloadUriStarter {
    /**
     * A set, so duplicate URLs collapse to one entry.
     */
    private val mPreloadUris: MutableSet<String> = HashSet()
    private val mPreloadHttpResourceHelper: PreloadHttpResourceHelper =
        PreloadHttpResourceHelper()

    /**
     * Seeds the pool once, on first access to the object.
     */
    init {
        addPreloadUrlPool("https://h5.example/h5-ui/theme/themeUI.js?random=115")
        addPreloadUrlPool("https://static.example/static/common/lottie.min.js")
    }

    val preloadHelper: PreloadHttpResourceHelper
        get() = mPreloadHttpResourceHelper

    override fun addPreloadUrlPool(url: String) {
        mPreloadUris.add(url)
    }

    override fun removePreloadUrlFromPool(url: String) {
        mPreloadUris.remove(url)
    }

    override fun clear() {
        mPreloadUris.clear()
    }

    override fun isPreload(url: String): Boolean {
        return mPreloadUris.contains(url)
    }

    /**
     * Does not empty the pool, so repeated calls request every pooled URL again.
     */
    override fun startPreloadUrls() {
        for (uri in mPreloadUris) {
            val cacheRequest = CacheRequest()
            cacheRequest.setUrl(uri)
            val sourceRequest = SourceRequest(cacheRequest, false)
            mPreloadHttpResourceHelper.preloadResource(sourceRequest)
        }
    }
}
