/*
 * Bridges two apply steps: a successful result starts the presenter's live wallpaper apply, and a
 * failure is reported to the presenter's own applyResultCallback and logged.
 */
package com.evmerel.theme.crop.presenter

import app.wallpaper3.WallpaperApplyCallback
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

class ApplyResultCallback(private val presenter: VideoCropPresenter,
                          private val wallpaperInfoRef: Ref.ObjectRef<ThemeWallpaperInfoInUse>,
                          private val resultCallback: WallpaperApplyCallback,
                          private val errorItemRef: Ref.ObjectRef<*>
): WallpaperApplyCallback {
    override fun onResult(result: Boolean, info: String) {
        if (result) {
            // The ref's element is read only when the result arrives, so the wallpaper info stored
            // there by then is what gets applied, and the caller's callback receives the live
            // step's result.
            presenter.startLiveApply(wallpaperInfoRef.element, resultCallback)
        } else {
            presenter.applyResultCallback.onResult(false, info)
            ThemeLog.e(
                "VideoCropPresenter",
                "doApply error item is " + errorItemRef.element + " "
            )
        }
    }
}
