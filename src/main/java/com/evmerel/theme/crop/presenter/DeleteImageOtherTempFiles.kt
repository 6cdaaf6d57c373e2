/*
 * Deletes the temp files listed in both the desktop and lock path maps of a static crop delegate.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.utils.ThemeFileUtils

internal fun deleteImageOtherTempFiles(cropStaticWallpaperApplyDelegate: CropStaticWallpaperApplyDelegate) {
    // Only the map values are passed on and the keys are ignored; an empty map deletes nothing.
    cropStaticWallpaperApplyDelegate.desktopPathMap.forEach {
        ThemeFileUtils.deleteOtherTempFile(it.value)
    }
    cropStaticWallpaperApplyDelegate.lockPathMap.forEach {
        ThemeFileUtils.deleteOtherTempFile(it.value)
    }
}
