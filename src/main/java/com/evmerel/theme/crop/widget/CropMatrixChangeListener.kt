/*
 * Implements MatrixChangeListener: each change shifts the shared matrix by the offset of cropRectF
 * from startRect, scaled by cropScale. It then copies the matrix into the shared values array,
 * logs it, and passes the stored scale and the three rectangles to the callback.
 */
package com.evmerel.theme.crop.widget

import android.graphics.Matrix
import android.graphics.RectF
import com.evmerel.theme.utils.ThemeLog

class CropMatrixChangeListener(
    private val startRect: RectF,
    private val matrix: Matrix,
    private val values: FloatArray,
    private val callback: (Float, RectF, RectF, RectF) -> Unit,
    private val scale: Float
) : MatrixChangeListener {

    override fun onMatrixChanged(displayRectF: RectF, cropAreaRectF: RectF, cropRectF: RectF, cropScale: Float) {
        // For example, a crop left of 120, a start left of 100 and a cropScale of 2 give a dx of
        // 40.
        val dx = (cropRectF.left - startRect.left) * cropScale
        val dy = (cropRectF.top - startRect.top) * cropScale
        matrix.postTranslate(dx, dy)
        matrix.getValues(values)
        ThemeLog.e("BaseCropEditorView", "restoreInstanceState: cropScale: $cropScale, dx: $dx, dy: $dy, matrix: $matrix")
        callback(scale, displayRectF, cropAreaRectF, cropRectF)
    }
}
