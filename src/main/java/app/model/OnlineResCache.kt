/*
 * Caches recommendation request responses per category, both in memory and in files under a cache
 * directory. Reads try the map first, then the category's file. Updates set the map at once and
 * queue a background task to persist the response. It also decides which recommended items qualify
 * for this caching.
 */
package app.model

import android.text.TextUtils
import com.evmerel.theme.DataGather.OnlineResCacheTask
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager

object OnlineResCache {
    private val recommendListDir = "${ThemeConstants.DATA_THEME_RES_PATH}.cache/online/recommend/list/"

    val RECOMMEND_REQUEST_DIR = "${recommendListDir}request/"
    val RECOMMEND_IMAGE_DIR = "${recommendListDir}image/"

    // Maps a resource category to the name of its cache file.
    fun getRequestCachePath(type: Int): String {
        // Unknown categories throw, so callers must pass one of the listed codes; 9, for example,
        // gives RECOMMEND_REQUEST_DIR followed by "wallpaper".
        return RECOMMEND_REQUEST_DIR + when (type) {
            2 -> "liveWallpaper"
            105 -> "official"
            13 -> "behaviorWallpaper"
            9 -> "wallpaper"
            81192 -> "wallpaperListPage"
            1 -> "theme"
            else -> throw Exception("Error Type!")
        }
    }

    private val requestCache = mutableMapOf<Int?, String?>()

    fun getRequestCache(category: Int): String? {
        var json = requestCache[category]
        if (json == null) {
            json = ThemeFileUtils.getDataFromFile(getRequestCachePath(category))
            // Empty file content is returned but not kept, so the next call for that category
            // reads the file again.
            if (!TextUtils.isEmpty(json) && requestCache[category] == null) {
                requestCache[category] = json
            }

            ThemeLog.i(
                "OnlineResCache",
                "getRequestCache $category, $json."
            )
        }
        return json
    }

    fun updateRequestCache(category: Int, response: String) {
        if (!TextUtils.isEmpty(response)) {
            // Empty responses change nothing; otherwise the map is set before the write is queued,
            // so a read right after sees the new value.
            requestCache[category] = response

            ThreadManager.getInstance().postRunnable(
                OnlineResCacheTask(
                    category,
                    response,
                    2
                )
            )
        }
    }

    fun isRecommendDataThatWillBeCached(item: ThemeItem): Boolean {
        // Live wallpapers (2) only when official; behavior wallpapers (13) and official items (105) always.
        val isTypeSupport = when (item.category) {
            2 -> item.isOfficial
            13, 105 -> true
            else -> false
        }
        // A supported category still qualifies only when the OS feature check also passes.
        return isTypeSupport && OsVersionUtils.isFeatureForOS4()
    }

}
