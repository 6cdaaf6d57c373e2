/*
 * Passes the presenter's inner bitmap, four crop rectangles read from the view, and the apply and
 * scroll flags on to a static crop delegate.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate

private fun LivePhotoCropPresenter.startStaticWallpaperCrop(
    cropStaticWallpaperApplyDelegate: CropStaticWallpaperApplyDelegate,
    view: CropView,
    applyType: Int,
    applyScreenType: Int,
    needInnerScrollScreen: Boolean,
    needOutScrollScreen: Boolean
) {
    // There is no dispatcher switch here, so the crop runs on whatever thread calls this private
    // helper.
    cropStaticWallpaperApplyDelegate.startCrop(
        mInnerBitmap,
        view.getCropRect(false, 1001),
        view.getCropRect(false, 1002),
        view.getCropRect(false, 1001),
        view.getCropRect(false, 1001, 2),
        applyType,
        applyScreenType,
        needInnerScrollScreen,
        needOutScrollScreen
    )
}
