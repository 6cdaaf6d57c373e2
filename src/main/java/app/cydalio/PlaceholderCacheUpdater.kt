package app.cydalio

import app.wallpaper3.ApplyFinishListener
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

/**
 * Told when the plugin has exported the lock screen placeholder snapshot of [sceneType] to
 * [thumbPath]. The snapshot is recorded as the cache of that lock screen type (the wallpaper it
 * shows and the keyguard info it was rendered with, stamped now, as [PlaceholderViewHolder] checks
 * it), [done] is set for the task started alongside the export, the holder may export again, and
 * the new snapshot is shown with its bottom shadow.
 */
class PlaceholderCacheUpdater(
    private val sceneType: Int,
    private val holder: PlaceholderViewHolder,
    private val thumbPath: String?,
    private val start: Long,
    private val done: Ref.BooleanRef,
    private val info: ThemeWallpaperInfoInUse,
    private val keyguardInfo: String?
) : ApplyFinishListener {
    override fun onFinish() {
        done.element = true
        ThemeLog.d("PlaceholderViewHolder", "loadPlaceHolderView: end plugin, cost=${System.currentTimeMillis() - start}")
        val cache = CydaLioCache()
        cache.timestamp = System.currentTimeMillis()
        cache.type = info.type
        cache.resId = info.id?.resId
        cache.innerId = info.id?.innerId ?: 0
        cache.subType = info.subType
        cache.keyguardInfo = keyguardInfo
        MmkvUtils.putStringValue("unlock_wallpaper_cache_$sceneType", GsonUtil.bean2Json(cache))
        ThemeUtils.runOnUiThread {
            holder.setPlugingLoading(false)
            holder.loadThumbAndBottomShadow(thumbPath)
        }
    }
}
