/*
 * Decodes a wallpaper image off the main thread and derives a blurred copy, then installs both as
 * the view's covers, caches them by path, redraws, and tells the render callback that rendering is
 * complete when the conditions are met.
 */
package com.evmerel.theme.themeEditer.view.preview

import com.evmerel.theme.utils.ThemeFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper2.WallpaperHelper

suspend fun ThemeVideoView.renderFirstFrameSuspend(imagePath: String?, isDesktopFollowUnlock: Boolean) {
    //解码图片数据
    if (imagePath.isNullOrBlank() || !ThemeFileUtils.isFileExists(imagePath)) {
        // A blank or missing path leaves the current covers unchanged and never reports
        // completion.
        return
    }
    val wallpaperBitmap = withContext(Dispatchers.IO) {
        WallpaperHelper.getCompressedBitmapWithMaxSize(0, 4000, imagePath)
    }
    val wallpaperBlurBitmap = withContext(Dispatchers.IO) {
        // The blur runs on a mutable copy, so the sharp bitmap set as the cover is not altered.
        blurBitmap(wallpaperBitmap.copy(wallpaperBitmap.config, true))
    }
    setCoverBitmap(wallpaperBitmap)
    setBlurCoverBitmap(wallpaperBlurBitmap)
    // The cache only holds pairs whose blurred bitmap is non-null.
    if (wallpaperBlurBitmap != null) {
        ThemeVideoView.cacheCoverMap[imagePath] = wallpaperBitmap to wallpaperBlurBitmap
    }
    invalidate()
    val wallpaperInfo = wallpaperInfo
    // Completion is reported when the wallpaper info exists with live photo video off, or else
    // when the desktop follows the unlock screen.
    if (wallpaperInfo != null && !wallpaperInfo.isLivePhotoVideoOn()) {
        renderCallback?.viewRenderComplete()
    } else if (isDesktopFollowUnlock) {
        renderCallback?.viewRenderComplete()
    }
}
