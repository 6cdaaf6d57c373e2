/*
 * Applies a static wallpaper from the crop screen. A loading dialog is shown unless the call comes
 * from a live photo. The preparation runs on the IO dispatcher. The apply info is then built, the
 * dialog click is reported for non-live-photo calls, and temp files are removed. Finally the
 * wallpaper is applied and the activity is closed. One delegate created up front is passed through
 * each step.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设为静态壁纸
 */
suspend fun LivePhotoCropPresenter.onlyApplyStaticWallpaper(fromLivePhoto : Boolean,
    callback: CropView,activity : Activity, applyType : Int,
    screenRange : Int) {
    if (!fromLivePhoto) {
        val loadingStr = ThemeApp.getInstance().getString(R.string.cropping)
        callback.showLoadDialog(loadingStr)
    }
    val applyDelegate = createCropStaticWallpaperApplyDelegate(activity)
    // Both crop flags are false whenever applyType is 2, whatever the screen checks return.
    val supportInnerCrop = isInnerScrollScreen() && applyType != 2
    val supportOutCrop = isOutScrollScreen() && applyType != 2
    // withContext suspends until preparation finishes, so the apply info below is built only after
    // that work is done.
    withContext(Dispatchers.IO){
        prepareStaticWallpaperInBackground(applyDelegate, callback,
            applyType, screenRange, supportInnerCrop, supportOutCrop)
    }
    val applyUseInfo = applyDelegate.createApplyWallpaperInfoUse(
        resId, applyType, screenRange, supportInnerCrop,  supportOutCrop, false)
    if (!fromLivePhoto) {
        reportBindWallpaperDialogClick(applyUseInfo)
    }
    deleteImageOtherTempFile(applyDelegate)
    applyStaticWallpaperWithDevice(activity, applyUseInfo)
    callback.finishActivity()
}
