/*
 * Crops the presenter's inner bitmap for panel 1001 with apply type 1, with the AOD, lock-and-home
 * and fold options all off.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate

/**
 * 开始裁剪图片。
 * */
internal fun applyFlipOuterScreen2_1(
    delegate: CropStaticWallpaperApplyDelegate,
    presenter: LivePhotoCropPresenter,
    callback: CropView,
) {
    // Both center rects read panel 1001; the ring rect reads 1002, while the original ring rect
    // reads 1001 with the extra argument 2.
    delegate.startCrop(
        srcBitmap = presenter.mInnerBitmap,
        croppedImageCenter = callback.getCropRect(false, 1001),
        croppedImageRing = callback.getCropRect(false, 1002),
        originalCroppedImageCenter = callback.getCropRect(false, 1001),
        originalCroppedImageRing = callback.getCropRect(false, 1001, 2),
        applyType = 1,
        panelType = 1001,
        isAodScreen = false,
        isLockAndHome = false,
        isFold = false
    )
}
