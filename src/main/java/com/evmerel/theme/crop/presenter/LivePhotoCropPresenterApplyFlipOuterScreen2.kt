/*
 * Applies a live photo as the Flip outer-screen wallpaper in static-image form. It shows a loading
 * dialog, crops on a background dispatcher, and then fills the bundle and opens the Flip edit
 * screen. A missing bundle finishes the activity instead.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 动态照片应用为Flip外显屏壁纸方式2，静态图片。
 * */
internal suspend fun applyFlipOuterScreen2(
    presenter: LivePhotoCropPresenter,
    callback: CropView,
    activity: Activity,
) {
    // 开始裁剪图片
    val dialogText = ThemeApp.getInstance().getString(R.string.cropping)
    callback.showLoadDialog(dialogText)
    val delegate = presenter.createCropStaticWallpaperApplyDelegate(activity)
    // withContext suspends until the crop completes, so the delegate holds the crop results before
    // createFlipOuterScreenInfo reads them.
    withContext(Dispatchers.Default) {
        applyFlipOuterScreen2_1(delegate, presenter, callback)
    }
    val bundle = presenter.mBundle
    // The bundle is checked only after cropping, so the crop still runs when it is null.
    if (bundle == null) {
        LogUtils.w("LivePhotoCropPresenter", "cropFlipOuterScreen image mBundle is null.")
        callback.finishActivity()
        return
    }
    delegate.createFlipOuterScreenInfo(bundle)
    // 跳转到FlipEditActivity
    callback.jumpFlipEditActivity(bundle)
}
