/*
 * Crop view for a VideoEditorView that builds a base matrix making the video cover the crop area.
 * The combined matrix is pushed to the view through setTransform. A layout bounds change calls
 * updateBaseMatrix, which runs calculateBaseMatrix, then refreshMatrix, then calculateMaxScale.
 * scaledVideoWidth and scaledVideoHeight hold the fitted video size and are cleared by reset.
 */
package com.evmerel.theme.crop.widget

import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import com.evmerel.theme.utils.ThemeLog
import com.vivo.videoeditorsdk.videoeditor.VideoEditorView
import kotlin.math.max
import kotlin.math.min

internal class CropVideoEditorViewProcessor(private val videoView: VideoEditorView) :
    AbstractCropView(videoView) {
    private val TAG = "CropVideoEditorViewProcessor"

    /**
     * 缩放后视频的真实宽度
     */
    private var scaledVideoWidth = 0f

    /**
     * 缩放后视频的真实高度
     */
    private var scaledVideoHeight = 0f

    override fun getLogTag(): String {
        return TAG
    }

    override fun refreshMatrix(initialize: Boolean) {
        // While suppMatrixSet is false, the supplementary matrix is reset and bounds-checked
        // before the base refresh runs.
        if (!suppMatrixSet) {
            suppMatrix.reset()
            keepDisplayInBounds(false)
        }
        super.refreshMatrix(initialize)
    }

    override fun applyDrawMatrix(matrix: Matrix) {
        // invalidate follows setTransform so the new transform is drawn.
        videoView.setTransform(matrix)
        videoView.invalidate()
    }

    override fun updateBaseMatrix(viewWidth: Int, viewHeight: Int, initialize: Boolean) {
         // When calculateBaseMatrix returns false, neither refreshMatrix nor calculateMaxScale
         // runs, so the previous matrices stay.
         if (!calculateBaseMatrix(viewWidth, viewHeight, cropAreaRectF, baseMatrix)) return

        refreshMatrix(initialize)
        calculateMaxScale()
    }

    override fun calculateBaseMatrix(
        viewWidth: Int,
        viewHeight: Int,
        cropAreaRectF: RectF,
        matrix: Matrix
    ): Boolean {
        ThemeLog.i(
            TAG,
            "calculateBaseMatrix videoSize: $originSourceWidth x $originSourceHeight, " +
                    "viewSize: $viewWidth x $viewHeight, cropAreaRectF: $cropAreaRectF"
        )
        // A video or view size of zero or less returns false without touching the matrix.
        if (originSourceWidth > 0 && originSourceHeight > 0) {
            if (viewWidth > 0 && viewHeight > 0) {
                val viewRectF = auxRectF
                viewRectF.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
                // An empty crop area becomes the whole view; this writes into the passed rect.
                if (cropAreaRectF.isEmpty) {
                    cropAreaRectF.set(viewRectF)
                }
                val widthRatio = viewWidth.toFloat() / originSourceWidth
                val heightRatio = viewHeight.toFloat() / originSourceHeight
                // Video 1920x1080 in view 1080x1920: widthRatio 0.5625 and heightRatio about
                // 1.778. minScale 0.5625 gives a fitted 1080x607.5 that lies inside the view.
                val maxScale = max(widthRatio, heightRatio)
                val minScale = min(widthRatio, heightRatio)
                originScale = minScale
                scaledVideoWidth = originSourceWidth * minScale
                scaledVideoHeight = originSourceHeight * minScale

                ThemeLog.i(TAG, "calculateBaseMatrix maxScale: $maxScale, minScale: $minScale")

                val videoRectF = sourceRectF
                videoRectF.set(0f, 0f, scaledVideoWidth, scaledVideoHeight)
                videoRectF.offset(
                    viewRectF.centerX() - videoRectF.centerX(),
                    viewRectF.centerY() - videoRectF.centerY()
                )

                // max over min turns fit into fill: 1.778 / 0.5625 ≈ 3.16 maps 1080x607.5 to about
                // 3413x1920, covering the view.
                val scale = maxScale / minScale
                ThemeLog.i(TAG, "calculateBaseMatrix: scale:$scale")

                matrix.reset()
                matrix.postScale(scale, scale, viewRectF.centerX(), viewRectF.centerY())
                // A copy is mapped so sourceRectF keeps the fitted, centred rect.
                val tempRectF = RectF(videoRectF)
                matrix.mapRect(tempRectF)

                // The larger ratio makes both sides at least the crop size. A 1080x1080 crop on
                // 3413x1920 gives max(0.316, 0.5625) = 0.5625, so the height matches the crop and
                // the width exceeds it.
                val toCropAreaScale = max(
                    cropAreaRectF.width() / tempRectF.width(),
                    cropAreaRectF.height() / tempRectF.height()
                )
                matrix.postScale(
                    toCropAreaScale,
                    toCropAreaScale,
                    viewRectF.centerX(),
                    viewRectF.centerY()
                )
                ThemeLog.d(
                    TAG, "calculateBaseMatrix view: $viewWidth x " +
                            "$viewHeight, video: $scaledVideoWidth x $scaledVideoHeight, " +
                            "matrix: $matrix, viewRectF: $viewRectF, videoRectF: $videoRectF, " +
                            "cropAreaRectF: $cropAreaRectF, tempRectF: $tempRectF, " +
                            "toCropAreaScale: $toCropAreaScale"
                )
                return true
            }
        }
        return false
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // The base matrix is recomputed only when the view's bounds changed.
        if ((left != oldLeft) || (top != oldTop) || (right != oldRight) || (bottom != oldBottom)) {
            updateBaseMatrix()
        }
    }

    override fun reset() {
        super.reset()
        scaledVideoWidth = 0f
        scaledVideoHeight = 0f
    }
}
