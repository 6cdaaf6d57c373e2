/*
 * Keeps online recommendation responses in memory and on disk, and backs Glide image loads with
 * local file copies. Response text for each type sits in memoryCache and in a file at the path
 * from getCacheDirByType; getRequestCache reads it and updateRequestCache schedules a background
 * write. CacheLoadListener saves each successfully loaded http image to the path from
 * cacheFileForUrl, and when a later load of that url fails it hands the saved path to loadCache.
 */
package theme.onlinecache

import android.text.TextUtils
import com.evmerel.theme.DataGather.ActionRunnable
import com.evmerel.theme.DataGather.ExposeLogUtils
import com.evmerel.theme.DataGather.DataGatherTask
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThreadPoolManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import crypto.HexUtils
import java.io.File
import java.security.MessageDigest

object OnlineResCache {
    private val ONLINE_REQUEST_DATA_CACHE_DIR = ThemeConstants.DATA_THEME_RES_PATH + ".cache/online/recommend/list/"

    private val ONLINE_REQUEST_IMG_CACHE_DIR = ONLINE_REQUEST_DATA_CACHE_DIR + "request/"

    private val ONLINE_IMG_CACHE_DIR = ONLINE_REQUEST_DATA_CACHE_DIR + "image/"

    internal const val TAG = "OnlineResCache"

    /**
     * Keyed by the same type as getCacheDirByType; getRequestCache only fills a missing entry and
     * never stores empty text.
     */
    val memoryCache: MutableMap<Int, String> = LinkedHashMap()

    /**
     * Only types 1, 2, 9 and 13 have a file, and any other type throws, which also makes
     * getRequestCache throw. For example, type 9 gives the request directory plus "wallpaper".
     */
    fun getCacheDirByType(type: Int): String {
        val suffix = when (type) {
            1 -> "theme"
            2 -> "liveWallpaper"
            9 -> "wallpaper"
            13 -> "behaviorWallpaper"
            else -> throw Exception("Error Type!")
        }
        return "$ONLINE_REQUEST_IMG_CACHE_DIR$suffix"
    }

    fun getRequestCache(type: Int): String {
        // An empty result is not kept in memory, so the file is read again on each call until it
        // has content. The null check keeps a value stored in the meantime from being overwritten.
        return memoryCache[type] ?: with(ThemeFileUtils.getDataFromFile(getCacheDirByType(type))) {
            if (!TextUtils.isEmpty(this) && null == memoryCache[type]) {
                memoryCache[type] = this
            }
            ThemeLog.i(TAG, "getRequestCache $type, $this.")
            this
        }
    }

    fun isRecommendDataThatWillBeCached(item: ThemeItem): Boolean {
        return (item.category == 105
                || item.category == 13
                || (item.category == 2
                && item.getLWIsOffical()))
                && OsVersionUtils.isFeatureForOS4()
    }

    fun updateRequestCache(type: Int, response: String) {
        // Once a type has text in memory, new responses are not written. The write runs on the
        // thread pool, so the file can lag behind this call.
        if (null == memoryCache[type] && !TextUtils.isEmpty(response)) {
            ThreadPoolManager.getInstance().postRunnable(DataGatherTask(type, response))
        }
    }

    // The cache file is named after the SHA-256 of the url without its scheme and host.
    fun cacheFileForUrl(url: String): File {
        val urlWithoutDomain = url.substringAfter("//").substringAfter("/")
        return File(ONLINE_IMG_CACHE_DIR + HexUtils.sha256BytesToHex(MessageDigest.getInstance("SHA-256").digest(urlWithoutDomain.toByteArray(Charsets.UTF_8))))
    }

    abstract class CacheLoadListener<R>(val url: String) : RequestListener<R> {
        override fun onLoadFailed(
            e: GlideException?,
            o: Any?,
            target: Target<R>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide go on with its normal failure handling; the cached file,
            // if there is one, goes to loadCache for the subclass to load.
            if (url.startsWith("http")) {
                val file = cacheFileForUrl(url)
                if (file.exists()) {
                    ThemeLog.i(TAG, "load cache: ${file.path}, origin url: ${url}")
                    loadCache(file.path)
                } else {
                    ThemeLog.i(TAG, "url: ${url}, no cache")
                }
            } else {
                ExposeLogUtils.appendInfo(StringBuilder().append("onLoadFailed, url: "), url, TAG)
            }
            return false
        }

        override fun onResourceReady(
            resource: R & Any,
            o: Any,
            target: Target<R>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            ExposeLogUtils.appendInfo(StringBuilder().append("onResourceReady, url: "), url, TAG)
            if (url.startsWith("http")) {
                val file = cacheFileForUrl(url)
                // The file is written at most once per url, in the background, and its existence
                // is what onLoadFailed checks later.
                if (!file.exists() && resource != null) {
                    ThreadPoolManager.getInstance().postRunnable(ActionRunnable(resource, file, 13))
                }
            }
            return false
        }

        abstract fun loadCache(cacheFile: String)
    }

}
