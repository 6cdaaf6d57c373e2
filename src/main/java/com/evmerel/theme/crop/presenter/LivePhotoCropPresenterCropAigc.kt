/*
 * Shows the cropping dialog on the caller's context and creates the static delegate there. The
 * crop, the path handoff and the navigation then run in cropAigcApply on the Default dispatcher.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LivePhotoCropPresenter.cropAigc(callback: CropView, activity: Activity) {
    callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
    val staticWallpaperApplyDelegate = createCropStaticWallpaperApplyDelegate(activity)
    withContext(Dispatchers.Default) { cropAigcApply(staticWallpaperApplyDelegate, callback, activity) }
}
