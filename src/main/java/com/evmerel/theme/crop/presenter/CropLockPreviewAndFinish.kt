/*
 * Crops the presenter's inner bitmap on the IO dispatcher and builds lock-preview wallpaper info
 * from the crop delegate. The info goes to the wallpaper service and then to the view. Temp files
 * are deleted and the activity is finished last.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.individualize.service.WallpaperOperateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import router.ServiceLocator

suspend fun LivePhotoCropPresenter.cropLockPreviewAndFinish(
    view: CropView,
    activity: Activity
) {
    val processText = ThemeApp.getInstance().getString(R.string.cropping)
    view.showLoadDialog(processText)

    val cropStaticWallpaperApplyDelegate = createCropStaticWallpaperApplyDelegate(activity)
    // The suspending switch makes every following step wait until startCrop returns, so the info
    // is only built after cropping ends.
    withContext(Dispatchers.IO) {
        cropStaticWallpaperApplyDelegate.startCrop(
            mInnerBitmap,
            view.getCropRect(false, 1001),
            view.getCropRect(false, 1002),
            view.getCropRect(false, 1001),
            view.getCropRect(false, 1001, 2),
            applyType,
            view.getApplyScreenRange(),
            false,
            false,
            false
        )
    }
    val wallpaperInfo = cropStaticWallpaperApplyDelegate.createLockPreviewWallpaperInfo(resId, applyType)
    // If the service lookup returns null, the save is skipped, but the view still receives the
    // info and the activity still finishes.
    ServiceLocator.getService(WallpaperOperateService::class.java)?.saveWallpaperForLockPreview(wallpaperInfo)
    view.postValue(wallpaperInfo)
    // Cleanup runs only after the info has been saved and posted.
    deleteImageOtherTempFile(cropStaticWallpaperApplyDelegate)
    view.finishActivity()
}
