/*
 * Converts between a crop rectangle in source-image pixels and the nine values of a "supp" matrix
 * that is applied on top of a base fit. The base fit scales the source to cover a screen-sized
 * area and centres it there. initBaseMatrix resets the shared state: the base fit, an identity
 * supp, and the source and screen rectangles. Every public instance method calls it first.
 * getDisplayRectF then maps the screen area back into source coordinates through base followed by
 * supp. Matrices and rectangles are reused fields, so one instance serves one call at a time.
 */
package com.evmerel.theme.crop.utils

import android.graphics.Matrix
import android.graphics.RectF
import com.evmerel.theme.utils.LogUtils
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class LivePhotoCropMatrixHelper {
    companion object CropRectFactory {
        /**
         * Returns the largest rectangle with the screen's aspect ratio, centred in the source.
         * Example: source 1000x2000 and screen 1080x1920 give a screen ratio of 0.5625 against a
         * source ratio of 0.5, so the full width is kept and the height is 1000/0.5625 ≈ 1777.8,
         * giving (0, 111.1, 1000, 1888.9). A non-positive source size yields an empty RectF.
         */
        fun calculateDefaultCropRectF(sourceWidth: Int, sourceHeight: Int, screenWidth: Int, screenHeight: Int):RectF{
            val cropRectF = if (sourceWidth > 0 && sourceHeight > 0) {
                val screenRatio = screenWidth.toFloat() / screenHeight
                val sourceRatio = sourceWidth.toFloat() / sourceHeight
                if (screenRatio >= sourceRatio) {
                    RectF(
                        0f,
                        sourceHeight.toFloat() / 2 - sourceWidth.toFloat() / screenRatio / 2,
                        sourceWidth.toFloat(),
                        sourceHeight.toFloat() / 2 + sourceWidth.toFloat() / screenRatio / 2
                    )
                } else {
                    RectF(
                        sourceWidth.toFloat() / 2 - sourceHeight.toFloat() * screenRatio / 2,
                        0f,
                        sourceWidth.toFloat() / 2 + sourceHeight.toFloat() * screenRatio / 2,
                        sourceHeight.toFloat()
                    )
                }
            } else {
                RectF()
            }

            return cropRectF
        }
    }

    /**
     * After initBaseMatrix, screenRect and imageRect both equal (0, 0, screenWidth, screenHeight),
     * while cropRect holds the full source bounds rather than a user crop.
     */
    private val screenRect: RectF = RectF()
    private val imageRect: RectF = RectF()
    private val cropRect: RectF = RectF()
    private val baseMatrix: Matrix = Matrix()
    /**
     * suppMatrix is the user transform, concatenated after baseMatrix to form displayMatrix.
     */
    private val suppMatrix: Matrix = Matrix()
    private val displayMatrix: Matrix = Matrix()
    private val inverseMatrix: Matrix = Matrix()
    private val tempCropRectF: RectF = RectF()
    private val tempBoundsRectF: RectF = RectF()
    private val matrixValues = FloatArray(9)

    /**
     * Maps the source bounds to screen space, then inverts only the translation and the uniform
     * scale to carry the screen area back into source pixels. With identity supp in the 1000x2000
     * / 1080x1920 example, the image sits at (0, -120, 1080, 2040) on screen. The screen shifted
     * by (0, 120) and divided by 1.08 gives (0, 111.1, 1000, 1888.9), the default crop. The
     * returned rect is a reused field.
     */
    private fun getDisplayRectF(): RectF {
        val displayMatrix = displayMatrix
        displayMatrix.set(baseMatrix)
        displayMatrix.postConcat(suppMatrix)
        LogUtils.e("LivePhotoCovertCropRectUtils", "getDisplayRectF matrix: $displayMatrix")
        val tempCropRectF = tempCropRectF
        tempCropRectF.set(cropRect)
        displayMatrix.mapRect(tempCropRectF)
        val inverseMatrix = inverseMatrix
        inverseMatrix.reset()
        val tempBoundsRectF = tempBoundsRectF
        tempBoundsRectF.setEmpty()
        val factor = 1 / getMatrixScale(this.displayMatrix)
        inverseMatrix.postTranslate(-tempCropRectF.left, -tempCropRectF.top)
        inverseMatrix.postScale(factor, factor)
        tempBoundsRectF.set(imageRect)
        inverseMatrix.mapRect(tempBoundsRectF)
        return tempBoundsRectF
    }

    /**
     * Uses the larger of the two axis ratios, so the source covers the screen, then centres it.
     * Example: ratios 1.08 and 0.96 give a scale of 1.08, a 1080x2160 image and a translation of
     * (0, -120).
     */
    private fun initBaseMatrix(sourceWidth: Int, sourceHeight: Int, screenWidth: Int, screenHeight: Int){
        baseMatrix.reset()
        suppMatrix.reset()
        cropRect.set(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat())
        screenRect.set(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat())
        imageRect.set(screenRect)
        val cropRatio: Float = max(screenRect.width() / cropRect.width(), screenRect.height() / cropRect.height())
        baseMatrix.postScale(cropRatio, cropRatio)
        baseMatrix.postTranslate(
            (screenRect.width() - cropRect.width() * cropRatio) / 2,
            (screenRect.height() - cropRect.height() * cropRatio) / 2
        )
    }

    /**
     * Reads the cropRect field, so initBaseMatrix must have run. On each axis, an image no larger
     * than imageRect is centred; otherwise a gap on the leading side is closed first, then a gap
     * on the trailing side. Example: width 1200 with left at 20 gives deltaX = -20.
     */
    private fun computeBoundsDelta(suppMatrixValues: FloatArray, imageRect: RectF, baseMatrix: Matrix, apply: Boolean): FloatArray{
        val tempSuppMatrix = Matrix()
        val deltaX: Float
        val deltaY: Float
        tempSuppMatrix.setValues(suppMatrixValues)
        val tempMatrix = Matrix()
        tempMatrix.set(baseMatrix)
        tempMatrix.postConcat(tempSuppMatrix)
        val rectF = RectF(cropRect)
        tempMatrix.mapRect(rectF)
        LogUtils.i("LivePhotoCovertCropRectUtils", "checkMatrixBounds rectF: $rectF")
        // Calculate the delta to ensure that rectF not white space between rectF and screenRect
        if (rectF.width() <= imageRect.width()) {
            deltaX = (imageRect.width() - rectF.width()) / 2 - rectF.left + imageRect.left
        } else if (rectF.left > imageRect.left) {
            deltaX = imageRect.left - rectF.left
        } else if (rectF.right < imageRect.right) {
            deltaX = imageRect.right - rectF.right
        } else {
            deltaX = 0f
        }
        if (rectF.height() <= imageRect.height()) {
            deltaY = (imageRect.height() - rectF.height()) / 2 - rectF.top + imageRect.top
        } else if (rectF.top > imageRect.top) {
            deltaY = imageRect.top - rectF.top
        } else if (rectF.bottom < imageRect.bottom) {
            deltaY = imageRect.bottom - rectF.bottom
        } else {
            deltaY = 0f
        }
        LogUtils.i("LivePhotoCovertCropRectUtils", "checkMatrixBounds deltaX: $deltaX, deltaY: $deltaY")
        // Only with apply set is the caller's array overwritten in place with the translated
        // values.
        if(apply){
            tempSuppMatrix.postTranslate(deltaX, deltaY)
            tempSuppMatrix.getValues(suppMatrixValues)
        }
        return floatArrayOf(deltaX, deltaY)
    }

    /**
     * The returned deltas are discarded, so the correction is visible to the caller only through
     * the array when apply is true.
     */
    fun checkMatrixBounds(suppMatrixValues: FloatArray, sourceWidth: Int, sourceHeight: Int, screenWidth: Int, screenHeight: Int, apply: Boolean) {
        initBaseMatrix(sourceWidth, sourceHeight, screenWidth, screenHeight)
        computeBoundsDelta(suppMatrixValues, imageRect, baseMatrix, apply)
    }

    fun cropRectFToSuppMatrix(cropRectF: RectF, sourceWidth: Int, sourceHeight: Int, screenWidth: Int, screenHeight: Int): FloatArray{
        LogUtils.i("LivePhotoCovertCropRectUtils", "cropRectFToSuppMatrix sourceWidth: $sourceWidth, sourceHeight: $sourceHeight, screenWidth: $screenWidth, screenHeight: $screenHeight")
        initBaseMatrix(sourceWidth, sourceHeight, screenWidth, screenHeight)
        val defaultCropRectF = calculateDefaultCropRectF(sourceWidth, sourceHeight, screenWidth, screenHeight)
        LogUtils.i("LivePhotoCovertCropRectUtils", "cropRectFToSuppMatrix cropRectF: $cropRectF{width: ${cropRectF.width()}, height: ${cropRectF.height()}}, defaultCropRectF $defaultCropRectF{width: ${defaultCropRectF.width()}, height: ${defaultCropRectF.height()}}")
        // Zooming by the ratio of default to requested size makes the visible area match the crop
        // size. Example: default 1000x1777.8 against a 500x888.9 crop gives 2. A zero-width or
        // zero-height crop makes the factor infinite.
        val scaleFactor = (defaultCropRectF.width() / cropRectF.width() + defaultCropRectF.height() / cropRectF.height()) / 2
        val baseMatrixScale = getMatrixScale(baseMatrix) * scaleFactor
        suppMatrix.postScale(scaleFactor, scaleFactor, screenRect.centerX(), screenRect.centerY())
        var screenCropRectF = getDisplayRectF()
        LogUtils.i("LivePhotoCovertCropRectUtils", "cropRectFToSuppMatrix tempCropRectF111: $screenCropRectF{width: ${screenCropRectF.width()}, height: ${screenCropRectF.height()}}")
        // baseMatrixScale is the total screen-per-source-pixel scale, so a source offset times it
        // is a screen translation. Example: visible left 250, crop left 100 and scale 2.16 give
        // 324, which moves the visible left to 100.
        val transX = (screenCropRectF.left - cropRectF.left) * baseMatrixScale
        val transY = (screenCropRectF.top - cropRectF.top) * baseMatrixScale
        suppMatrix.postTranslate(transX, transY)
        // This second mapping only feeds the log line that follows.
        screenCropRectF = getDisplayRectF()
        LogUtils.i("LivePhotoCovertCropRectUtils", "cropRectFToSuppMatrix tempCropRectF222: $screenCropRectF{width: ${screenCropRectF.width()}, height: ${screenCropRectF.height()}}")
        LogUtils.i("LivePhotoCovertCropRectUtils", "cropRectFToSuppMatrix suppMatrix: $suppMatrix")

        val suppMatrixValues = FloatArray(9)
        suppMatrix.getValues(suppMatrixValues)
        return suppMatrixValues
    }

    /**
     * sqrt(scaleX² + skewY²) recovers a uniform scale even under rotation; it overwrites the
     * shared matrixValues buffer.
     */
    private fun getMatrixScale(matrix: Matrix): Float {
        matrix.getValues(matrixValues)
        return sqrt(
            matrixValues[Matrix.MSCALE_X].toDouble().pow(2.0).toFloat() + matrixValues[Matrix.MSKEW_Y].toDouble().pow(
                2.0
            ).toFloat()
        )
    }

    fun suppMatrixToCropRectF(suppMatrixValues: FloatArray, sourceWidth: Int, sourceHeight: Int, screenWidth: Int, screenHeight: Int): RectF {
        LogUtils.i("LivePhotoCovertCropRectUtils", "suppMatrixToCropRectF suppMatrixValues: ${suppMatrixValues.contentToString()}")
        LogUtils.i("LivePhotoCovertCropRectUtils", "suppMatrixToCropRectF sourceWidth: $sourceWidth, sourceHeight: $sourceHeight, screenWidth: $screenWidth, screenHeight: $screenHeight")
        initBaseMatrix(sourceWidth, sourceHeight, screenWidth, screenHeight)

        suppMatrix.setValues(suppMatrixValues)

        // With apply false, the caller's array is left untouched; the delta is applied only to the
        // field suppMatrix so that the image covers the screen before mapping.
        val (deltaX, deltaY) = computeBoundsDelta(suppMatrixValues, imageRect, baseMatrix, false)

        suppMatrix.postTranslate(deltaX, deltaY)
        val cropRectF = getDisplayRectF()
        LogUtils.i("LivePhotoCovertCropRectUtils", "suppMatrixToCropRectF deltaX: $deltaX, deltaY: $deltaY, cropRectF: $cropRectF")
        // Copied because getDisplayRectF returns a field that the next call overwrites.
        return RectF(cropRectF)
    }

}
