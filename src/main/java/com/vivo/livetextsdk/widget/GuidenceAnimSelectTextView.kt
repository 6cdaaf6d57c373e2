/*
 * Adds a first-use guide to the selectable text view. It picks the recognized text line nearest
 * the vertical middle, places the presenter's finger-down and finger-up animation views at handle
 * positions on that line, and shows a guide popup above the word boxes indexed by
 * membersFreeLayout and endPosition. Positions start in text coordinates and are converted with
 * toViewCoords, toViewX and toViewY. They are then rotated about the view center by mScrollOffset
 * degrees before use. startCursorMove needs a cursorMoveListener that is a
 * ProcessCallbackForwarder, and both popup methods need indices that point at existing word boxes.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.presenter.ProcessCallbackForwarder
import androidx.compose.material.ripple.n_2
import app.config5.GuideViewManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.VersionUtils
import java.util.Locale
import kotlin.math.abs

open class GuidenceAnimSelectTextView(context: Context, attrs: AttributeSet?) : AccessibilitySelectTextView(context, attrs) {
    private val TAG = "MoveSelectTextView"
    var cursorMoveListener: TextActionListener? = null
    /**
     * Paragraph and item indices of the line chosen by getCenterLine, held in the animationStyle
     * and width fields; replaced on each startCursorMove call.
     */
    private var centerLine: PopupConfig? = null
    var guidePopupHelper: GuideViewManager? = null
    /**
     * Created on the first showGuideView call and reused afterwards, so later calls only
     * reposition it; its size stays the one measured the first time.
     */
    var popupWindow2: LiveTextPopupWindow? = null
    fun showGuideView() {
        val guideView = GuideView(context, null)
        guideView.setSource("style_photo_guidece_text")
        // UNSPECIFIED on both axes lets the guide report its natural size, which then sizes the
        // popup and is passed to calculatePopupPosition for centering.
        guideView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val w = guideView.getMeasuredWidth()
        val h = guideView.getMeasuredHeight()

        if (popupWindow2 == null) {
            val builder = BlurEffectCallback()
            builder.setContentView(guideView)
            builder.disableOutsideTouch()
            builder.setAnchorView(this)
            // The builder's holder is cast to SectionLayoutInfo to set size and animation style;
            // the cast throws if the holder is any other type.
            val params = builder.holder as SectionLayoutInfo
            params.width = w
            params.height = h
            params.animationStyle = R.style.popwindow_animation_style
            popupWindow2 = builder.createPopupWindow(context)
        }
        val point = calculatePopupPosition(w, h)
        popupWindow2!!.showAtLocation(this, Gravity.NO_GRAVITY, point.x, point.y)
    }

    fun showGuideWindow() {
        // 初始化管理器
        guidePopupHelper = GuideViewManager()

        // 设置内容并显示
        guidePopupHelper!!.showWindow(
            context,
            null, "style_photo_guidece_text"
        )
        // Read after showWindow so the content size is available; both the manager and its
        // popupWindow are asserted non-null here.
        val info = guidePopupHelper!!.popupWindow!!.contentSize
        val point = calculatePopupPosition(info.width, info.height)
        // 显示
        guidePopupHelper!!.popupWindow!!.showAtLocation(this, Gravity.NO_GRAVITY, point.x, point.y)
    }

    /**
     * Returns window coordinates for a w by h popup, centered between the start and end word boxes
     * and placed h plus mPopupOffset above the top position. Only X is clamped.
     */
    fun calculatePopupPosition(w: Int, h: Int): Point {
        // The animationStyle, width and height fields are used as paragraph, item and word
        // indices; an out-of-range value throws.
        val start = paragraphs[membersFreeLayout.animationStyle].items[membersFreeLayout.width].range.wordsBoxes[membersFreeLayout.height]
        val end = paragraphs[endPosition.animationStyle].items[endPosition.width].range.wordsBoxes[endPosition.height]
        val startPArray = toViewCoords(start)
        val endPArray = toViewCoords(end)
        val center = Point((width / 2), (height / 2))
        val matrix = Matrix()
        // Both arrays get the same rotation about the view center, so the boxes follow the text's
        // on-screen rotation.
        matrix.setRotate(mScrollOffset, center.x.toFloat(), center.y.toFloat())
        matrix.mapPoints(startPArray)
        val matrix2 = Matrix()
        matrix2.setRotate(mScrollOffset, center.x.toFloat(), center.y.toFloat())
        matrix2.mapPoints(endPArray)

        // Midpoint of element 6 of the start box and element 4 of the end box; for example, 120
        // and 480 give X = 300.
        var X =
            ((startPArray[6] + endPArray[4]) / 2).toFloat()
        val leftTouch: FloatArray = getTopPosition()
        val downPaperFactor = (leftTouch[5]).toFloat()
        val angleDegrees = Math.toDegrees(paragraphs[membersFreeLayout.animationStyle].items[membersFreeLayout.width].range.angle)

        // A line rotated by 90 degrees or more in either direction reads upside down, so Y is
        // raised by the handle bitmap's height.
        val Y = if (angleDegrees >= 90 || angleDegrees <= -90) {
            downPaperFactor - handleBitmap.height
        } else {
            downPaperFactor
        }

        val location = IntArray(2)
        getLocationInWindow(location)
        // 最终窗口坐标
        val screenX = location[0] + (X - w / 2)
        // Y becomes the popup's top edge, h plus mPopupOffset above the anchor; it is not clamped,
        // so it can be negative near the top.
        val screenY = location[1] + Y - h - mPopupOffset

        // 防止弹窗顶出屏幕
        val clampedX = if (screenX < mPopupOffset) {
            mPopupOffset.toFloat()
        } else if (screenX + w > width - mPopupOffset) {
            (width - mPopupOffset - w).toFloat()
        } else {
            screenX
        }
        return Point(clampedX.toInt(), screenY.toInt())
    }

    /**
     * Prepares the guide's finger animation on the middle line and returns true, or returns false
     * when there are no paragraphs. The finger-down animation is started here, while the finger-up
     * one is only loaded.
     */
    open fun startCursorMove(): Boolean {
        if (paragraphs.size == 0) {
            LiveTextLog.debug(TAG, "selectCenterLine size = 0")
            return false
        }
        centerLine = getCenterLine()
        var startPoint = Point()
        // A line with a single rect starts from points 6 and 7 of the rect at centerLine.height;
        // otherwise points 4 and 5 of that rect are used.
        if (paragraphs[centerLine!!.animationStyle].items[centerLine!!.width].rects.size == 1) {
            startPoint.x = toViewX(paragraphs[centerLine!!.animationStyle].items[centerLine!!.width].rects[centerLine!!.height].points[6]).toInt()
            startPoint.y = toViewY(paragraphs[centerLine!!.animationStyle].items[centerLine!!.width].rects[centerLine!!.height].points[7]).toInt()
        } else {
            startPoint.x = toViewX(paragraphs[centerLine!!.animationStyle].items[centerLine!!.width].rects[centerLine!!.height].points[4]).toInt()
            startPoint.y = toViewY(paragraphs[centerLine!!.animationStyle].items[centerLine!!.width].rects[centerLine!!.height].points[5]).toInt()
        }
        val backPArray = paragraphs[centerLine!!.animationStyle].items[centerLine!!.width].range
        val start = getHandlePosition(startPoint.x.toFloat(), startPoint.y.toFloat(), mScrollOffset, handleBitmap.width)
        // The end comes from the line's word boxes through n_2.f with argument 1, read as a
        // FloatArray whose elements 4 and 5 are converted to view coordinates.
        val end = getHandlePosition(
            toViewX((n_2.f(backPArray.wordsBoxes, 1) as FloatArray)[4]), toViewY((n_2.f(backPArray.wordsBoxes, 1) as FloatArray)[5]), mScrollOffset, handleBitmap.width
        )
        // 计算新坐标
        val center = Point((width / 2), (height / 2))
        val matrix = Matrix()
        matrix.setRotate(mScrollOffset, center.x.toFloat(), center.y.toFloat())
        matrix.mapPoints(start)
        val matrix2 = Matrix()
        matrix2.setRotate(mScrollOffset, center.x.toFloat(), center.y.toFloat())
        matrix2.mapPoints(end)

        // 设置手指移动动画的起止位置，并把抬起动画放到终点
        val presenter = (cursorMoveListener as ProcessCallbackForwarder).presenter
        val fingerDownView = presenter.fingerDownView
        if (fingerDownView != null) {
            fingerDownView.startX = start[0]
            fingerDownView.startY = start[1]
            fingerDownView.endX = end[0]
            fingerDownView.endY = end[1]
            fingerDownView.duration = 1500
        }
        val upLayoutParams = presenter.fingerUpView?.layoutParams
        if (upLayoutParams is ViewGroup.MarginLayoutParams) {
            // In right-to-left locales the margin is measured from the right screen edge; for
            // example, screen width 1080, x 300 and view width 100 give a right margin of 680.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                upLayoutParams.rightMargin = ScreenUtils.getScreenSize(context).x - end[0].toInt() - upLayoutParams.width
            } else {
                upLayoutParams.leftMargin = end[0].toInt()
            }
            upLayoutParams.topMargin = end[1].toInt()
        }

        // 显示按下动画并放到起点
        val downX = start[0].toInt()
        val downY = start[1].toInt()
        LiveTextLog.debug("PhotoPresenter", "onCursorStart")
        presenter.fingerDownView?.visibility = View.VISIBLE
        val downLayoutParams = presenter.fingerDownView?.layoutParams
        if (downLayoutParams is ViewGroup.MarginLayoutParams) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                downLayoutParams.rightMargin = ScreenUtils.getScreenSize(context).x - downX - downLayoutParams.width
            } else {
                downLayoutParams.leftMargin = downX
            }
            downLayoutParams.topMargin = downY
            // requestLayout makes the new margins of the finger-down view take effect.
            presenter.fingerDownView?.requestLayout()
        }
        // ROM 14 and later choose day or night assets by theme, while older ROMs use a single
        // asset.
        if (VersionUtils.isRomAtLeast14()) {
            if (!LiveTextUtils2.sThemeHelper.isNightMode()) {
                presenter.fingerDownView?.setAnimation("livetext_finger_touchdown_os4.json")
            } else {
                presenter.fingerDownView?.setAnimation("livetext_finger_touchdown_night_os4.json")
            }
        } else {
            presenter.fingerDownView?.setAnimation("livetext_finger_touchdown.json")
        }
        presenter.fingerDownView?.playAnimation()
        // The finger-up asset is chosen the same way but is not played here.
        if (VersionUtils.isRomAtLeast14()) {
            if (!LiveTextUtils2.sThemeHelper.isNightMode()) {
                presenter.fingerUpView?.setAnimation("livetext_finger_touchup_os4.json")
            } else {
                presenter.fingerUpView?.setAnimation("livetext_finger_touchup_night_os4.json")
            }
        } else {
            presenter.fingerUpView?.setAnimation("livetext_finger_touchup.json")
        }
        return true
    }

    /**
     * Finds the item whose box, once its tilt is undone, has a vertical center closest to 0.5.
     * Boxes are rotated by the negated angle about (0.5, 0.5), and the y values at odd indices are
     * averaged; for example, 0.40, 0.42, 0.46 and 0.44 give 0.43, a distance of 0.07. Only
     * distances below 0.5 count, and the strict comparison keeps the first of equal ones. If none
     * qualify, the default PopupConfig is returned. Its height field is not set here.
     */
    private fun getCenterLine(): PopupConfig {
        var result = PopupConfig()
        var distance = 0.5f
        val center = PointF(0.5f, 0.5f)
        for (i in paragraphs.indices) {
            for (j in paragraphs[i].items.indices) {
                val angle = (Math.toDegrees(paragraphs[i].items[j].range.angle) * -1).toFloat()
                val sourcePArray = paragraphs[i].items[j].range.boxes
                // Rotating a clone leaves the stored boxes unchanged for later reads.
                val targetPArray = sourcePArray.clone()
                // 初始化矩阵
                val matrix = Matrix()
                matrix.setRotate(angle, center.x, center.y)
                // 应用矩阵变换
                matrix.mapPoints(targetPArray)
                if (abs((targetPArray[1] + targetPArray[3] + targetPArray[5] + targetPArray[7]) / 4.0f - 0.5f) < distance) {
                    result.animationStyle = (i)
                    result.width = (j)
                    distance = abs((targetPArray[1] + targetPArray[3] + targetPArray[5] + targetPArray[7]) / 4.0f - 0.5f)
                }
            }
        }
        LiveTextLog.debug(TAG, "getCenterLine lineIndex = " + result.width + " w = " + result.height)


        return result
    }


}
