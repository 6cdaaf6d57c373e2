/*
 * Function object matching the (Float, RectF, RectF, RectF) callback shape taken by
 * CropMatrixChangeListener, and it only writes logs. The constructor index selects one of four
 * fold cases. Each message prints the given scale, the crop rectangle and its size, one of the
 * editor's fold screen crop rectangles with its size, and the display rectangle.
 */
package com.evmerel.theme.crop.widget

import android.graphics.RectF
import com.evmerel.theme.utils.ThemeLog

class CustomLogicListener(val editor: BaseCropEditorView, private val index: Int) : (Float, RectF, RectF, RectF) -> Unit {

    override fun invoke(scale: Float, displayRectF: RectF, cropAreaRectF: RectF, cropRectF: RectF) {
        // Indexes 0 and 2 compare against foldInnerScreenCropRectF, while 1 and every other value
        // compare against foldOuterScreenCropRectF. Cases 0 and 1 log as warnings, and 2 and the
        // rest log as errors.
        when (index) {
            0 -> {
                ThemeLog.w("BaseCropEditorView", "restoreInstanceState fold inner-inner scale: $scale, " +
                        "cropRectF: ${cropRectF}, ${cropRectF.width()} x ${cropRectF.height()}, " +
                        " foldInnerScreenCropRectF: ${editor.foldInnerScreenCropRectF}, ${editor.foldInnerScreenCropRectF.width()} x ${editor.foldInnerScreenCropRectF.height()}, displayRectF: $displayRectF")
            }
            1 -> {
                ThemeLog.w("BaseCropEditorView", "restoreInstanceState fold inner-outer scale: $scale, cropRectF: " +
                        "$cropRectF, ${cropRectF.width()} x ${cropRectF.height()}, " +
                        " foldOuterScreenCropRectF: ${editor.foldOuterScreenCropRectF}, ${editor.foldOuterScreenCropRectF.width()} x ${editor.foldOuterScreenCropRectF.height()}, displayRectF: $displayRectF")
            }
            2 -> {
                ThemeLog.e("BaseCropEditorView", "restoreInstanceState fold outer-inner scale: $scale, cropRectF: " +
                        "$cropRectF, ${cropRectF.width()} x ${cropRectF.height()}, " +
                        " foldInnerScreenCropRectF: ${editor.foldInnerScreenCropRectF}, ${editor.foldInnerScreenCropRectF.width()} x ${editor.foldInnerScreenCropRectF.height()}, displayRectF: $displayRectF")
            }
            else -> {
                // Any index other than 0, 1 or 2, including negatives, lands here.
                ThemeLog.e("BaseCropEditorView", "restoreInstanceState fold outer-outer scale: $scale, cropRectF: " +
                        "$cropRectF, ${cropRectF.width()} x ${cropRectF.height()}, " +
                        " foldOuterScreenCropRectF: ${editor.foldOuterScreenCropRectF}, ${editor.foldOuterScreenCropRectF.width()} x ${editor.foldOuterScreenCropRectF.height()}, displayRectF: $displayRectF")
            }
        }
    }
}
