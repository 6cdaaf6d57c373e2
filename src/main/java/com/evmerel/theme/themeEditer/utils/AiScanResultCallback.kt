/*
 * Saves the mask from a detection result and signals a waiting thread through the latch. With a
 * mask, the save uses an AiMaskSaveCallback that shares this holder and latch, so that callback
 * releases the latch. Without a mask, the latch is counted down at once and the holder keeps its
 * prior value.
 */
package com.evmerel.theme.themeEditer.utils

import cache.model.CachedImage
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class AiScanResultCallback(
    private val resultHolder: Ref.ObjectRef<CachedImage?>,
    private val skipResId: Boolean,
    private val wallpaperInfo: ThemeWallpaperInfo,
    private val cachePath: String,
    private val doneLatch: CountDownLatch
) : ResultCallback {
    override fun onResult(result: SubjectResult) {
        try {
            // The holder first gets a placeholder CachedImage. AiMaskSaveCallback overwrites it on
            // success and leaves it when the file does not exist.
            if (result.mask != null) {
                // 抠图成功
                resultHolder.element = CachedImage()
                // When skipResId is true, the file is saved under an empty resource id instead of
                // the wallpaper's resId.
                val resourceId = if (skipResId) "" else wallpaperInfo.id.resId
                FileCacheManager().saveThemeAiCacheFile(
                    resourceId,
                    cachePath,
                    result.mask,
                    result.rects,
                    result.isHasSubject,
                    AiMaskSaveCallback(resultHolder, doneLatch)
                )
            } else {
                doneLatch.countDown()
            }
        } catch (e: Exception) {
            ThemeLog.w("AIMaskUtils","aiScanWithoutScan error:",e)
        }
    }
}
