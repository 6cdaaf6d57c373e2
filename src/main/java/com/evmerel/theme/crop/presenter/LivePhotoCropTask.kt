/*
 * Runs the crop pass used when applying a live photo, passing the presenter's inner bitmap and the
 * view's crop rectangles to the static-wallpaper delegate with a caller-chosen apply type and
 * screen range.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import kotlin.jvm.internal.Ref

/**
 * 应用动态照片时处理任务
 *
 */
internal class LivePhotoCropTask(
    private val delegate: CropStaticWallpaperApplyDelegate,
    private val presenter: MediaCropPresenter,
    private val callback: CropView,
    private val applyType: Int,
    private val cropVideoScreenRange: Ref.IntRef
) {

    /**
     * cropVideoScreenRange is an IntRef read when invoke runs, so the caller's latest value is
     * used; unlike FlipOuterScreenCropTask, the last flag passed here is true.
     */
    suspend operator fun invoke() {
        delegate.startCrop(
            presenter.mInnerBitmap,
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(false, 1001),
            callback.getCropRect(
                false,
                1001,
                2
            ),
            applyType,
            cropVideoScreenRange.element,
            false,
            false,
            true
        )
    }

}
