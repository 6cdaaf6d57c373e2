/*
 * Runs the same static crop as the Flip variant, but the apply type and panel come from the
 * caller.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import kotlin.jvm.internal.Ref

/**开始裁剪。*/
internal fun applyLivePhoto1_1(
    delegate: CropStaticWallpaperApplyDelegate,
    presenter: LivePhotoCropPresenter,
    callback: CropView,
    applyType: Int,
    cropVideoScreenRange: Ref.IntRef,
) {
    // The panel is read from the IntRef's element at call time, so whatever value the caller last
    // stored is the one used.
    delegate.startCrop(
        srcBitmap = presenter.mInnerBitmap,
        croppedImageCenter = callback.getCropRect(false, 1001),
        croppedImageRing = callback.getCropRect(false, 1002),
        originalCroppedImageCenter = callback.getCropRect(false, 1001),
        originalCroppedImageRing = callback.getCropRect(false, 1001, 2),
        applyType = applyType,
        panelType = cropVideoScreenRange.element,
        isAodScreen = false,
        isLockAndHome = false,
        isFold = false
    )
}
