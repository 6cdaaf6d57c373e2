/*
 * Saves a detection mask for a wallpaper and reports only through the given listener, with no
 * latch. A present mask is saved with its rectangles and subject flag. A missing mask reports a
 * null image to the listener directly.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.file.FileSaveCallback

class ThemeMaskSaveCallback(
    private val wallpaperInfo: ThemeWallpaperInfo,
    private val cachePath: String,
    private val followStatus: Int,
    private val saveListener: FileSaveCallback?
) : ResultCallback {
    override fun onResult(result: SubjectResult) {
        if (result.mask != null) {
            // 抠图成功
            val resourceId = if (PaperInfoUtils.parseImageNeedEmptyResId(wallpaperInfo, followStatus)) {
                ""
            } else {
                wallpaperInfo.id.resId
            }
            // The resource id is empty when parseImageNeedEmptyResId holds for this wallpaper and
            // follow status, otherwise it is the wallpaper's resId. The save's outcome reaches
            // saveListener, which may be null.
            FileCacheManager().saveThemeAiCacheFile(
                resourceId,
                cachePath,
                result.mask,
                result.rects,
                result.isHasSubject,
                saveListener
            )
        } else {
            // 抠图失败
            saveListener?.onSaveSuccess(null)
        }
    }
}
