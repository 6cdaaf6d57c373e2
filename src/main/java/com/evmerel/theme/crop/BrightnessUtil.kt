package com.evmerel.theme.crop

import com.evmerel.theme.crop.common.CropViewHelper

object BrightnessUtil {
    /**
     * A wide colour gamut (gain map) preview is shown in HDR on the preview image; any other one,
     * or no preview, turns HDR off.
     */
    fun setViewColor(drawable: Any?, cropViewHelper: CropViewHelper, isWideColorGamut: Boolean) {
        cropViewHelper.switchPreviewHdr(drawable != null && isWideColorGamut)
    }
}
