/*
 * Crops the image for the flip outer-screen edit page while a loading dialog shows. The crop task
 * runs on the IO dispatcher; afterwards outer-screen info is written into the presenter's bundle
 * and the edit page opens, no sooner than 300 ms after starting.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.os.SystemClock
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.ThemeLog
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers

/**
 * 跳转外屏编辑页时，处理图片
 *
 */
internal class FlipOuterScreenImageTask(
    private val callback: CropView,
    private val presenter: MediaCropPresenter,
    private val activity: Activity,
) {

    suspend operator fun invoke() {
        // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
        // changes.
        val startTimeMills = SystemClock.elapsedRealtime()
        val loadingTxt = ThemeApp.getInstance().getString(R.string.cropping)
        callback.showLoadDialog(loadingTxt)

        // One delegate instance serves both the crop and createFlipOuterScreenInfo.
        val cropDelegate = presenter.createCropStaticWallpaperApplyDelegate(activity)
        withContext(Dispatchers.IO) {
            FlipOuterScreenCropTask(
                delegate = cropDelegate,
                presenter = presenter,
                callback = callback
            ).invoke()
        }

        val bundle = presenter.mBundle
        // The bundle is checked only after cropping, so the crop work is done even when the
        // activity then closes.
        if (bundle == null) {
            ThemeLog.w("LivePhotoCropPresenter", "cropFlipOuterScreen image mBundle is null.")
            callback.finishActivity()
            return
        }
        val endTimeMills = SystemClock.elapsedRealtime()

        // 从开始裁剪起至少等待300毫秒后再跳转
        val runTimeMills = endTimeMills - startTimeMills
        // Example: if cropping took 120 ms, delay suspends a further 180 ms; at 300 ms or more
        // there is no wait.
        if (runTimeMills < 300) {
            delay(300 - runTimeMills)
        }

        cropDelegate.createFlipOuterScreenInfo(bundle)
        callback.jumpFlipEditActivity(bundle)
    }

}
