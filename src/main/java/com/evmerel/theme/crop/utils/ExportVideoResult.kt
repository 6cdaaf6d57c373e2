/*
 * Holds one exported clip's type, path and timeline range, plus bitmaps and crop rectangles that
 * callers set afterwards.
 */
package com.evmerel.theme.crop.utils

import android.graphics.Bitmap
import android.graphics.Rect
import com.evmerel.theme.crop.common.CropExportVideoType

data class ExportVideoResult(
    val exportVideoType: CropExportVideoType,
    val exportVideoPath: String,
    val startTimeLine: Int,
    val endTimeLine: Int,
) {
    var videoFirstFrameBitmap: Bitmap? = null
    var videoEndFrameBitmap: Bitmap? = null
    /**
     * These mutable properties sit in the class body, so the data-class equals, hashCode and copy
     * ignore them, while the overridden toString still prints them.
     */
    var cropRect: Rect = Rect()
    var secondCropRect: Rect = Rect()

    override fun toString(): String {
        return "ExportVideoResult(exportVideoType=${exportVideoType.javaClass.simpleName}, exportVideoPath='$exportVideoPath', startTimeLine=$startTimeLine, endTimeLine=$endTimeLine, videoFirstFrameBitmap=$videoFirstFrameBitmap, videoEndFrameBitmap=$videoEndFrameBitmap, cropRect=$cropRect, secondCropRect=$secondCropRect)"
    }
}
