/*
 * Draws the edit view's cover bitmap scaled to cover the crop area, centred in the view and then
 * moved by the edit view's stored supplementary matrix values, using the edit view's shared
 * matrices and paint.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.roundToInt

class CoverOverlayView(
    private val editView: CropLivePhotoEditView,
    context: Context,
    attrs: AttributeSet?,
    defaultStyle: Int

) : View(context, attrs, defaultStyle) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!editView.needDrawVideoCover()) {
            return
        }
        val currentCoverBitmap = editView.coverBitmap ?: return
        editView.suppMatrix.reset()
        // The larger ratio makes the bitmap cover the crop area: a 200x100 crop and a 100x100
        // bitmap give max(2, 1) = 2, a 200x200 image cropped top and bottom.
        val coverScale: Float =
            max(editView.cropAreaRectF.width() / currentCoverBitmap.width, editView.cropAreaRectF.height() / currentCoverBitmap.height)
        editView.suppMatrix.postScale(coverScale, coverScale)
        editView.suppMatrix.postTranslate(
            (editView.viewWidth.toFloat() - currentCoverBitmap.width * coverScale) / 2f,
            (editView.viewHeight.toFloat() - currentCoverBitmap.height * coverScale) / 2f
        )
        // postConcat applies the stored values after the fit-and-centre step, so they act in view
        // coordinates.
        editView.tempMatrix.setValues(editView.suppMatrixValues)
        editView.suppMatrix.postConcat(editView.tempMatrix)
        // coverAlpha is read as 0..1 and mapped to the paint's 0..255 alpha.
        editView.coverPaint.alpha = (editView.coverAlpha * 255).roundToInt()
        canvas.drawBitmap(currentCoverBitmap, editView.suppMatrix, editView.coverPaint)
    }
}
