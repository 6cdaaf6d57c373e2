/*
 * Deletes every temporary file recorded in a static-wallpaper delegate's desktop and lock path
 * maps. Only the map values are used and the keys are ignored, so empty maps delete nothing.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.utils.ThemeFileUtils

/**
 * 删除图片相关的临时文件
 */
private suspend fun MediaCropPresenter.deleteImageOtherTempFile(delegate: CropStaticWallpaperApplyDelegate) {
    delegate.desktopPathMap.forEach { (key, value) ->
        ThemeFileUtils.deleteOtherTempFile(value)
    }
    delegate.lockPathMap.forEach { (key, value) ->
        ThemeFileUtils.deleteOtherTempFile(value)
    }
}
