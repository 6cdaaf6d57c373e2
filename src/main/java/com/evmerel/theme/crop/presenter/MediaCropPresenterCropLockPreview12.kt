/*
 * Crops the static image for the lock-screen preview on the IO dispatcher while a loading dialog
 * is shown. It then builds the preview info from resId and applyType, saves it through the
 * wallpaper service and posts it back. Finally it deletes the delegate's temporary image files and
 * closes the screen.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import router.ServiceLocator
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaCropPresenter.cropLockPreviewImage(callback: CropView, activity: Activity) {

    val message = ThemeApp.getInstance().getString(R.string.cropping)
    callback.showLoadDialog(message)

    // 交给一个独立的实现类来处理业务
    val lockPreviewDelegate = this.createCropStaticWallpaperApplyDelegate(activity)
    withContext(Dispatchers.IO) {
        // The four crop rects come from the view with codes 1001 and 1002. Code 1001 is requested
        // three times, and the last request adds the argument 2.
        lockPreviewDelegate.startCrop(
            this@cropLockPreviewImage.mInnerBitmap,
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1001, 2),
            this@cropLockPreviewImage.applyType,
            callback.getApplyScreenRange(),
            false,
            false,
            false,
        )
    }

    // Lock preview
    val lockPreviewWallpaperInfo = lockPreviewDelegate.createLockPreviewWallpaperInfo(
        this.resId,
        this.applyType
    )
    // withContext has returned by now, so the crop is complete before the preview info is built. A
    // missing service skips only the save, and posting and cleanup still run.
    ServiceLocator.getService(WallpaperOperateService::class.java)
        ?.saveWallpaperForLockPreview(lockPreviewWallpaperInfo)
    // 回传数据
    callback.postValue(lockPreviewWallpaperInfo)

    // 删除图片相关临时文件
    this.deleteImageOtherTempFile(lockPreviewDelegate)
    callback.finishActivity()
}
