package com.evmerel.theme.themeEditer.utils

import android.content.res.Configuration
import android.text.TextUtils
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

/**
 * Screen types of the editor's paper infos: 101/102 desk/lock of the main screen, 103/104 of the
 * second screen (range 1002), 105/106 of the landscape layout.
 */
object PaperInfoUtils {

    @JvmStatic
    fun getOrientationByScreenType(screenType: Int): Int =
        if (screenType == 105 || screenType == 106) Configuration.ORIENTATION_LANDSCAPE
        else Configuration.ORIENTATION_PORTRAIT

    /** The desk types for the desktop preview, the lock types for every other preview. */
    @JvmStatic
    fun getCurrentScreenType(previewType: PreviewType?, screenRange: Int, orientation: Int): Int {
        val isDesk = previewType == PreviewType.DESKTOP
        return when {
            orientation == Configuration.ORIENTATION_LANDSCAPE -> if (isDesk) 105 else 106
            screenRange == 1002 -> if (isDesk) 103 else 104
            else -> if (isDesk) 101 else 102
        }
    }

    /** Raster wallpapers are the custom-converted type 5001. */
    @JvmStatic
    fun isRaster(info: ThemeWallpaperInfo?): Boolean =
        info != null && info.customConvertInfo.customSubType == 5001

    /**
     * The AI mask of an image is keyed by its content, not its resource id, when the resource id
     * does not name one fixed image: a missing id, or a raster wallpaper whose images the user
     * picked.
     */
    @JvmStatic
    fun parseImageNeedEmptyResId(info: ThemeWallpaperInfo?, startType: Int): Boolean {
        if (info == null) return true
        val resId = info.id.resId
        return TextUtils.isEmpty(resId) || "null" == resId || isRaster(info)
    }
}
