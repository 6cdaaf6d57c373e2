package com.evmerel.theme.themeEditer.view

import android.os.Handler
import app.file.FileSaveCallback
import cache.model.CachedImage
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

/**
 * Result callback for the AI cache lookup. A mask that could not be saved goes on as a parse
 * without a result.
 */
class DealImageBeforeCallback(
    private val activity: ThemeEditerActivity,
    private val screenRange: Int,
    private val handler: Handler,
    private var aiCacheBean: CachedImage?,
    private val wallpaperInfoInUse: ThemeWallpaperInfoInUse?,
    private val fromDesk: Boolean
) : FileSaveCallback {

    override fun onFileNotExist() {
        onSaveSuccess(null)
    }

    override fun onSaveSuccess(cacheBean: CachedImage?) {
        ThemeLog.d(activity.TAG, "onSaveSuccess: " + this.screenRange)
        // Posted before the null check, so the wallpaper runnable runs whether or not a cached
        // image came back.
        this.handler.post(ThemeEditerWallpaperRunnable(activity, wallpaperInfoInUse, fromDesk, 1))
        if (cacheBean == null) {
            ThemeLog.d(activity.TAG, "onSaveSuccess cacheBean is null ai error")
            return
        }
        // Cleared only on a non-null result. A null result leaves the previous value.
        aiCacheBean = null
    }

    companion object {
        fun runDealImageAfter(
            activity: ThemeEditerActivity,
            wallpaperInfoInUse: ThemeWallpaperInfoInUse?,
            fromDesk: Boolean
        ) {
            if (wallpaperInfoInUse != null) activity.dealImageAfter(wallpaperInfoInUse, fromDesk)
        }
    }
}
