/*
 * Runs one crop pass for the flip outer-screen edit flow by passing the presenter's inner bitmap
 * and four crop rectangles from the view to the static-wallpaper delegate.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate

/**
 * 跳转外屏编辑页时，裁剪图片
 *
 */
internal class FlipOuterScreenCropTask(
    private val delegate: CropStaticWallpaperApplyDelegate,
    private val presenter: MediaCropPresenter,
    private val callback: CropView
) {

    /**
     * Three rectangles come from getCropRect(false, 1001), one of them with an extra argument 2,
     * and one from 1002; every trailing argument is a literal, so this task takes no per-call
     * settings.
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
            1,
            1001,
            false,
            false,
            false
        )
    }

}
