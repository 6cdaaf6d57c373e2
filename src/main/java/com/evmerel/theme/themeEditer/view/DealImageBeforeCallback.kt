package com.evmerel.theme.themeEditer.view

import android.os.Handler
import app.file.FileSaveCallback
import cache.model.CachedImage
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

/**
 * Result callback for the AI cache lookup. A missing file is ignored and posts no runnable.
 */
class DealImageBeforeCallback(
    private val activity: ThemeEditerActivity,
    private val screenRange: Ref.IntRef,
    private val handler: Handler,
    private val aiCacheBean: Ref.ObjectRef<CachedImage?>,
    private val wallpaperInfoInUse: ThemeWallpaperInfoInUse?,
    private val fromDesk: Boolean
) : FileSaveCallback {

    override fun onFileNotExist() {
    }

    override fun onSaveSuccess(cacheBean: CachedImage?) {
        ThemeLog.d(activity.TAG, "onSaveSuccess: " + this.screenRange.element)
        // Posted before the null check, so the wallpaper runnable runs whether or not a cached
        // image came back.
        this.handler.post(ThemeEditerWallpaperRunnable(activity, wallpaperInfoInUse, fromDesk, 1))
        if (cacheBean == null) {
            ThemeLog.d(activity.TAG, "onSaveSuccess cacheBean is null ai error")
            return
        }
        // The shared ref is cleared only on a non-null result. A null result leaves its previous
        // value.
        aiCacheBean.element = null
    }

    companion object {
        fun runDealImageAfter(
            activity: ThemeEditerActivity,
            wallpaperInfoInUse: ThemeWallpaperInfoInUse?,
            fromDesk: Boolean
        ) {
            activity.dealImageAfter(wallpaperInfoInUse, fromDesk)
        }
    }
}
