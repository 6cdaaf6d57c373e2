/*
 * Looks up the cached AI mask for the wallpaper of the screen in use and writes that screen's code
 * and source path into shared refs that the caller reads after run returns. Off the inner screen
 * it uses srcPath and code 1001; on the inner screen it uses srcPathSecondary and code 1002. When
 * needEmptyResId is set, the lookup key is an empty string in place of the wallpaper info. With no
 * cached mask, it starts a fresh parse of the chosen path.
 */
package com.evmerel.theme.themeEditer.view

import app.fold.FoldScreenUtils
import cache.model.CachedImage
import com.evmerel.theme.themeEditer.utils.AiMaskHelper
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

class DealImageBeforeRunnable(
    private val needEmptyResId: Boolean,
    private val srcPath: String?,
    private val wallpaperInfoInUse: ThemeWallpaperInfoInUse?,
    private val screenRange: Ref.IntRef,
    private val wallPaperPath: Ref.ObjectRef<String?>,
    private val srcPathSecondary: String?
) : Runnable {
    override fun run() {
        val cacheBean: CachedImage?
        if (!FoldScreenUtils.isInnerScreen()) {
            cacheBean = if (this.needEmptyResId) {
                FileCacheManager().getThemeAiCacheFile("", srcPath)
            } else {
                FileCacheManager().getThemeAiCacheFile(wallpaperInfoInUse, srcPath)
            }
            // 1001 for the outer screen
            this.screenRange.element = 1001
            this.wallPaperPath.element = srcPath
        } else {
            cacheBean = if (this.needEmptyResId) {
                FileCacheManager().getThemeAiCacheFile("", srcPathSecondary)
            } else {
                FileCacheManager().getThemeAiCacheFile(wallpaperInfoInUse, srcPathSecondary)
            }
            // 1002 for the inner screen
            this.screenRange.element = 1002
            this.wallPaperPath.element = srcPathSecondary
        }
        // The parse runs only when there is no cache hit, a non-empty path and non-null wallpaper
        // info; otherwise nothing further happens.
        if (cacheBean == null) {
            val element = wallPaperPath.element
            if (!element.isNullOrEmpty()) {
                wallpaperInfoInUse?.let { AiMaskHelper.aiParseImage(it, element, 4, null) }
            }
        }
    }
}
