package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.utils.BitmapFileUtils

/**
 * Deletes every path value in both the desktop and lock maps; empty maps delete nothing.
 */
private fun deleteImageOtherTempFiles(cropStaticWallpaperApplyDelegate: CropStaticWallpaperApplyDelegate) {
    cropStaticWallpaperApplyDelegate.desktopPathMap.forEach {
        BitmapFileUtils.deleteOtherTempFile(it.value)
    }
    cropStaticWallpaperApplyDelegate.lockPathMap.forEach {
        BitmapFileUtils.deleteOtherTempFile(it.value)
    }
}
