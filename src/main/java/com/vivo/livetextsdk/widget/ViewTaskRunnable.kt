/*
 * Runs one of several UI tasks chosen by mode, with target cast to the type that mode expects, so
 * the caller must pair each mode with the matching object. Mode 0 drives the DynamicTrackView
 * frame loop, moving the tracked corner quad from its displayed position toward targetInfo and
 * picking a corner-icon size from the quad's edge length. Mode 1 shows the source icon of a
 * LanguageTranslateWindow when its text is cut off. Mode 2 clamps magnifier offsets and starts a
 * PixelCopy, and mode 3 starts the MantleView flowing-light animation. Mode 4 dismisses a
 * LiveTextPopupWindow without animation, and any other mode dismisses a SelectTextView popup.
 */
package com.vivo.livetextsdk.widget

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.view.PixelCopy
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.collection.x_2
import app.config5.LiveTextEnvironment
import app.geometry.OfflineOcrResult
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.ScreenUtils2
import com.evmerel.theme.widget.component.RunnableDispatcher
import com.evmerel.theme.widget.custompercentview.ViewAnimationUpdateListener
import com.vivo.livetextsdk.R
import kotlin.math.max
import kotlin.math.min

class ViewTaskRunnable(
    @JvmField val mode: Int,
    @JvmField val target: Any
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val rv = target as DynamicTrackView
                // Without a refreshRunnable the loop stops. Otherwise the next frame is posted
                // first, so every later early return still keeps the loop running every
                // frameIntervalMs.
                val r = rv.refreshRunnable ?: return

                VWorkerManager.mainHandler.postDelayed(
                    RunnableDispatcher(14, r),
                    rv.frameIntervalMs
                )

                // An exact comparison works here because progress is capped at 1.0f by min. Once
                // it is reached, a frame does no work but keeps re-posting.
                if (rv.currentDistance == 1.0f) return

                // Both targetInfo and lastTargetInfo must be set, because lastTargetInfo receives
                // the computed corners and is dereferenced with !! below.
                val targetInfo = rv.targetInfo ?: return
                if (rv.lastTargetInfo == null) return

                val endCorns = targetInfo.corners
                val endScale = targetInfo.angle

                val endX = targetInfo.centerX
                val endY = targetInfo.centerY

                // Progress grows by 0.08 per frame. Starting from 0, it reaches about 0.96 after
                // 12 frames and is capped to 1.0 on the 13th.
                rv.currentDistance = min(1.0f, rv.currentDistance + 0.08f)

                // The progress value from trackProgress feeds every corner coordinate below.
                val interpolatedX =
                    rv.trackProgress(3, 0, rv.currentDistance)

                val lastTarget = rv.displayTargetInfo
                // With no displayed target yet, the target center is the starting value for each
                // coordinate: centerX for even indices and centerY for odd ones. Otherwise the
                // displayed corners are used, and the angle is updated as well.
                if (lastTarget == null) {
                    LiveTextLog.debugWhenFlagged("DynamicTrackView", "mLastLocInfo == null")
                    rv.cornerBuffer[0] =
                        x_2.a(endCorns[0], endX, interpolatedX, endX)
                    rv.cornerBuffer[1] =
                        x_2.a(endCorns[1], endY, interpolatedX, endY)
                    rv.cornerBuffer[2] =
                        x_2.a(endCorns[2], endX, interpolatedX, endX)
                    rv.cornerBuffer[3] =
                        x_2.a(endCorns[3], endY, interpolatedX, endY)
                    rv.cornerBuffer[4] =
                        x_2.a(endCorns[4], endX, interpolatedX, endX)
                    rv.cornerBuffer[5] =
                        x_2.a(endCorns[5], endY, interpolatedX, endY)
                    rv.cornerBuffer[6] =
                        x_2.a(endCorns[6], endX, interpolatedX, endX)
                    rv.cornerBuffer[7] =
                        x_2.a(endCorns[7], endY, interpolatedX, endY)
                } else {
                    val lastCorns = lastTarget.corners
                    val lastScale = lastTarget.angle
                    rv.cornerBuffer[0] = x_2.a(
                        endCorns[0],
                        lastCorns[0],
                        interpolatedX,
                        lastCorns[0]
                    )
                    rv.cornerBuffer[1] = x_2.a(
                        endCorns[1],
                        lastCorns[1],
                        interpolatedX,
                        lastCorns[1]
                    )
                    rv.cornerBuffer[2] = x_2.a(
                        endCorns[2],
                        lastCorns[2],
                        interpolatedX,
                        lastCorns[2]
                    )
                    rv.cornerBuffer[3] = x_2.a(
                        endCorns[3],
                        lastCorns[3],
                        interpolatedX,
                        lastCorns[3]
                    )
                    rv.cornerBuffer[4] = x_2.a(
                        endCorns[4],
                        lastCorns[4],
                        interpolatedX,
                        lastCorns[4]
                    )
                    rv.cornerBuffer[5] = x_2.a(
                        endCorns[5],
                        lastCorns[5],
                        interpolatedX,
                        lastCorns[5]
                    )
                    rv.cornerBuffer[6] = x_2.a(
                        endCorns[6],
                        lastCorns[6],
                        interpolatedX,
                        lastCorns[6]
                    )
                    rv.cornerBuffer[7] = x_2.a(
                        endCorns[7],
                        lastCorns[7],
                        interpolatedX,
                        lastCorns[7]
                    )

                    rv.lastTargetInfo!!.angle =
                        x_2.a(endScale, lastScale, interpolatedX, lastScale)
                }
                // The computed corners and the view's width and height are written into
                // lastTargetInfo before its edge lengths are read.
                rv.lastTargetInfo!!.corners = rv.cornerBuffer
                rv.lastTargetInfo!!.scaleX = rv.width
                rv.lastTargetInfo!!.scaleY = rv.height

                // The shorter of the top and left edges selects one of three size bands for the
                // corner icons.
                val currentHeight = min(
                    rv.lastTargetInfo!!.topEdgeLength,
                    rv.lastTargetInfo!!.leftEdgeLength
                )

                when {
                    currentHeight > rv.maxHeight -> {
                        LiveTextUtils2.drawableToBitmap(
                            LiveTextUtils2.getDrawableById(R.drawable.ic_left_top_corner)
                        )
                        LiveTextUtils2.drawableToBitmap(
                            LiveTextUtils2.getDrawableById(R.drawable.ic_left_bottom_corner)
                        )
                        LiveTextUtils2.drawableToBitmap(
                            LiveTextUtils2.getDrawableById(R.drawable.ic_right_top_corner)
                        )
                        LiveTextUtils2.drawableToBitmap(
                            LiveTextUtils2.getDrawableById(R.drawable.ic_right_bottom_corner)
                        )
                    }
                    currentHeight > rv.totalHeight -> {
                        // Between totalHeight and maxHeight, the icon size scales linearly from
                        // smallPadding to largePadding. For example, totalHeight 100, maxHeight
                        // 300, smallPadding 20, largePadding 40 and a height of 200 give 100 * 20
                        // / 200 + 20 = 30.
                        val dynamicSize =
                            ((currentHeight - rv.totalHeight) * (rv.largePadding - rv.smallPadding) / (rv.maxHeight - rv.totalHeight) + rv.smallPadding).toInt()
                        val context = LiveTextEnvironment.instance.getContext()
                        val density = context.resources?.displayMetrics?.density!!
                        LiveTextUtils2.drawableToSquareBitmap(
                            dynamicSize,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_left_top_corner)
                        )
                        LiveTextUtils2.drawableToSquareBitmap(
                            dynamicSize,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_left_bottom_corner)
                        )
                        LiveTextUtils2.drawableToSquareBitmap(
                            dynamicSize,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_right_top_corner)
                        )
                        LiveTextUtils2.drawableToSquareBitmap(
                            dynamicSize,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_right_bottom_corner)
                        )
                    }
                    else -> {
                        val cornerSize = (currentHeight - rv.iconSize).toInt() / 2
                        LiveTextUtils2.drawableToSquareBitmap(
                            rv.smallPadding,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_left_top_corner)
                        )
                        LiveTextUtils2.drawableToSquareBitmap(
                            rv.smallPadding,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_left_bottom_corner)
                        )
                        LiveTextUtils2.drawableToSquareBitmap(
                            rv.smallPadding,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_right_top_corner)
                        )
                        LiveTextUtils2.drawableToSquareBitmap(
                            rv.smallPadding,
                            LiveTextUtils2.getDrawableById(R.drawable.ic_right_bottom_corner)
                        )
                    }
                }

                // postInvalidate schedules a redraw and may be called off the UI thread.
                rv.postInvalidate()
            }
            1 -> {
                val window = target as LanguageTranslateWindow
                // Reads tvOri's layout directly, so the text must already be laid out. Only the
                // last line's ellipsis count decides whether ivSource is shown.
                val layout = window.tvOri.layout
                val hasEllipsis = (layout.getEllipsisCount(layout.lineCount - 1)) > 0
                if (hasEllipsis) {
                    window.ivSource.visibility = View.VISIBLE
                } else {
                    window.ivSource.visibility = View.GONE
                }
            }
            2 -> {
                val surfaceView = target as MagnifierSurfaceView
                val colorTheme = ColorTheme().apply {
                    textColor = 0
                    highlightColor = 0
                    cursorColor = 0
                    linkColor = 0
                    // bgColor and strokeColor hold offsetX and offsetY, truncated and clamped into
                    // the source surface; offsetX 1200.7 with width 1080 gives 1080. alpha copies
                    // strokeColor as a float.
                    bgColor = min(
                        max((surfaceView.offsetX - 0 / 2).toInt(), 0),
                        surfaceView.sourceSurfaceView.width - 0
                    )
                    strokeColor = min(
                        max((surfaceView.offsetY - 0 / 2).toInt(), 0),
                        surfaceView.sourceSurfaceView.height - 0
                    )
                    alpha =
                        (0 / 2 + strokeColor).toFloat()
                }
                val centerX = (0 / 2 + colorTheme.bgColor).toFloat()

                if (centerX != surfaceView.offsetX) {
                    colorTheme.cursorColor =
                        ((centerX - surfaceView.offsetX) * (surfaceView.moveWidth / 0) + 0).toInt()
                }
                if (colorTheme.alpha != surfaceView.offsetY) {
                    colorTheme.linkColor =
                        ((colorTheme.alpha - surfaceView.offsetY) * (surfaceView.moveHeight / 0) + 0).toInt()
                }

                // cursorColor and linkColor are clamped to half of moveWidth or moveHeight away
                // from each edge of the source surface. With moveWidth 200 and width 1080, the
                // allowed range is 100 to 980.
                colorTheme.cursorColor = min(
                    max(colorTheme.cursorColor, surfaceView.moveWidth / 2),
                    surfaceView.sourceSurfaceView.width - surfaceView.moveWidth / 2
                )
                colorTheme.linkColor = min(
                    max(colorTheme.linkColor, surfaceView.moveHeight / 2),
                    surfaceView.sourceSurfaceView.height - surfaceView.moveHeight / 2
                )

                // The first run allocates an ARGB_4444 bitmap the size of the source surface,
                // marks the surface visible and asks PixelCopy to fill it, with
                // MagnifierCopyListener called on copyHandler. Later runs reuse the bitmap through
                // pixelCopyWindow.
                if ((target as MagnifierSurfaceView).magnifierBitmap == null) {
                    (target as MagnifierSurfaceView).magnifierBitmap = Bitmap.createBitmap(
                        (target as MagnifierSurfaceView).sourceSurfaceView.width,
                        (target as MagnifierSurfaceView).sourceSurfaceView.height,
                        Bitmap.Config.ARGB_4444
                    )
                    (target as MagnifierSurfaceView).surfaceVisible = true
                    PixelCopy.request(
                        (target as MagnifierSurfaceView).sourceSurfaceView,
                        Rect(
                            0,
                            0,
                            (target as MagnifierSurfaceView).sourceSurfaceView.width,
                            (target as MagnifierSurfaceView).sourceSurfaceView.height
                        ),
                        (target as MagnifierSurfaceView).magnifierBitmap!!,
                        MagnifierCopyListener(this, colorTheme),
                        (target as MagnifierSurfaceView).copyHandler
                    )
                } else {
                    MagnifierSurfaceView.pixelCopyWindow(
                        target as MagnifierSurfaceView,
                        colorTheme
                    )
                }
            }
            3 -> {
                val mantle = target as MantleView
                // Nothing starts without textData, and each run replaces flowingLightPaint.
                if (mantle.textData == null) {
                    return
                }
                mantle.flowingLightPaint = Paint()
                val textList: List<OfflineOcrResult> = mantle.textData!!.lineBeans

                var totalMaxHeight = 0.0f
                // totalMaxHeight is the largest value of measureLeft / 5 * 2 + measureTop over all
                // lines; left 50 and top 30 give 50 / 5 * 2 + 30 = 50. With no lines it stays 0.
                for (i in textList.indices) {

                    totalMaxHeight = max(
                        (textList[i])
                            .getMeasureLeft(MantleValueMapper(mantle, 4), MantleValueMapper(mantle, 5)) / 5.0f * 2.0f + (textList[i])
                            .getMeasureTop(MantleValueMapper(mantle, 6), MantleValueMapper(mantle, 7)),
                        totalMaxHeight
                    )
                }

                if (mantle.picInfo != null) {
                    LiveTextLog.debug(
                        "MantleView",
                        "startFlowingLight before ocrMaxWidth = $totalMaxHeight"
                    )
                    if (mantle.picInfo!!.size > 0) {
                        throw NullPointerException()
                    }
                    LiveTextLog.debug(
                        "MantleView",
                        "startFlowingLight ocrMaxWidth = $totalMaxHeight"
                    )
                }

                // The animator runs from 0 to 1 at a constant rate, and every frame goes to
                // ViewAnimationUpdateListener.
                mantle.flowingLightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                mantle.flowingLightAnimator!!.interpolator = LinearInterpolator()
                var animSpeedDp = ScreenUtils.dpToPx(150.0f)
                // Folded foldables use a shorter 800 ms run, double the measured extent and pass
                // 300f instead of 150f to ScreenUtils.dpToPx.
                if (LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) {
                    mantle.flowingLightAnimator!!.duration = 800L
                    totalMaxHeight *= 2.0f
                    animSpeedDp = ScreenUtils.dpToPx(300.0f)
                } else {
                    mantle.flowingLightAnimator!!.duration = 1000L
                }
                // The listener gets the smaller of the measured extent and the dpToPx value. If
                // dpToPx(150f) returns 450 and the extent is 600, it gets 450.
                val minSpeed = min(totalMaxHeight.toFloat(), animSpeedDp.toFloat())

                mantle.flowingLightAnimator!!.addUpdateListener(
                    ViewAnimationUpdateListener(mantle, minSpeed, 1)
                )
                mantle.flowingLightAnimator!!.start()
            }
            4 -> {
                LiveTextLog.debug("d0", "timeout dismiss cutout animation")
                val popupWindow = target as LiveTextPopupWindow
                // dismissAnimation is cleared before the immediate dismiss.
                // removeCallbacksAndMessages(null) then drops every pending callback and message
                // on the popup's handler.
                popupWindow.dismissAnimation = null
                LiveTextPopupWindow.dismissWithoutAnimation(popupWindow)
                popupWindow.handler.removeCallbacksAndMessages(null)
            }
            else -> {
                // Fallback mode: target must be a BlurEffectCallback whose holder is a
                // SelectTextView.
                val selectTextView = (target as BlurEffectCallback).holder as SelectTextView
                selectTextView.dismissPopupWindow()
            }
        }
    }
}
