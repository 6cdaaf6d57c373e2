/*
 * Sizes one child of a ConstraintLayout as a square that fits the parent's aspect ratio, and lays
 * out a square background with four corner icons as fractions of a container's measured width.
 * adjustContainerSize rewrites one child's constraints through a cloned ConstraintSet.
 * calculateAndApplyGridLayout derives the background size and margins from the container width,
 * then calls applyFixedSizeParams once per corner icon. Both public methods read measured sizes,
 * so they only change anything after layout has given the views a nonzero size; otherwise they
 * return early.
 */
package com.evmerel.theme.entrance.util

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.evmerel.theme.utils.ThemeLog

object IconGridCalculator {

    private const val TAG = "IconGridCalculator"
    const val DEFAULT_ICON_CONTAINER_RATIO = 0.774f
    const val DEFAULT_COLOR_STYLER_CONTAINER_RATIO = 0.7097f
    const val DEFAULT_ICON_PADDING_RATIO = 0.113f
    const val DEFAULT_COLOR_STYLER_PADDING_RATIO = 0.145f
    const val DEFAULT_ICON_ITEM_SPACING_RATIO = 0.041f
    const val DEFAULT_COLOR_STYLER_ITEM_SPACING_RATIO = 0.136f
    const val DEFAULT_ICON_ITEM_RATIO = 0.479f
    const val DEFAULT_COLOR_STYLER_ITEM_RATIO = 0.43f
    /**
     * Width percent given to the child when the parent is wider than 3:4.
     */
    const val RATIO_RECTANGLE_NORMAL = 0.8052f

    /**
     * 根据容器宽高比动态调整容器尺寸
     * @param container 要调整的容器ConstraintLayout
     * @param recommandId 需要调整约束的子视图ID
     */
    @JvmStatic
    fun adjustContainerSize(container: ConstraintLayout?, recommandId:Int) {
        ThemeLog.d(TAG, "adjustContainerSize")
        val realContainer = container ?: return

        val parentW = realContainer.width
        val parentH = realContainer.height
        // Skips a container that has not been measured yet; a zero height would also make the
        // width-to-height ratio meaningless.
        if (parentW == 0 || parentH == 0) return

        val scaleParentWH = parentW * 1.0 / parentH
        val set = ConstraintSet()

        // Cloning copies every existing constraint, so applyTo only changes the size fields set
        // below and keeps the rest of the layout.
        set.clone(realContainer)

        // A size of 0 is match-constraint, which the percent and dimensionRatio settings below
        // need in order to take effect.
        set.getConstraint(recommandId).layout.mWidth = 0
        set.getConstraint(recommandId).layout.mHeight = 0
        ThemeLog.d(TAG, "adjustContainerSize currentWHRatio:$scaleParentWH")
        // Example: a 400x300 parent gives 1.333, so the child gets 80.52% of the width and an
        // equal height. A 300x600 parent gives 0.5, so the child fills the height and takes an
        // equal width.
        if (scaleParentWH > 0.75) {
            set.getConstraint(recommandId).layout.widthPercent = RATIO_RECTANGLE_NORMAL
            set.getConstraint(recommandId).layout.dimensionRatio = "H,1:1"
        } else {
            set.getConstraint(recommandId).layout.heightPercent = 1f
            set.getConstraint(recommandId).layout.dimensionRatio = "W,1:1"
        }

        set.applyTo(realContainer)

    }

    /**
     * 根据预设的四参数 (内容间距、图标尺寸等) 配置 ImageView 的布局参数。
     * 这是一个内部辅助函数，用于计算并设置四个角图标的 LayoutParams。
     *
     * @param imgView 要设置的图标视图。
     * @param iconSize 计算好的图标尺寸 (宽高)。
     * @param residualSpace 需要分配给 Margin 的总空间。
     * @param isStart 如果为 true 表示靠起始侧布局，false 表示靠结束侧布局。
     * @param isTop 如果为 true 表示靠上布局，false 表示靠下布局。
     */
    private fun applyFixedSizeParams(
        imgView: ImageView?,
        iconSize: Int,
        residualSpace: Int,
        isStart: Boolean,
        isTop: Boolean
    ) {

        if (imgView == null) {
            return
        }

        // The cast assumes the icon sits directly inside a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        val lp = imgView.layoutParams as ConstraintLayout.LayoutParams

        lp.width = iconSize
        lp.height = iconSize

        //先清除水平方向的约束与边距
        lp.startToStart = ConstraintLayout.LayoutParams.UNSET
        // Both horizontal anchors are cleared first so a view laid out earlier for the opposite
        // corner does not keep its old anchor.
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
        lp.marginStart = 0
        lp.marginEnd = 0

        // The view is pinned to one parent edge with zero margin there, and residualSpace goes on
        // the side facing away from that edge.
        if (isStart) {
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.marginEnd = residualSpace
        } else {
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            lp.marginStart = residualSpace
        }

        lp.topToTop = ConstraintLayout.LayoutParams.UNSET
        lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.topMargin = 0
        lp.bottomMargin = 0

        if (isTop) {
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomMargin = residualSpace
        } else {
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            lp.topMargin = residualSpace
        }

        // Left and right constraints are cleared so they cannot compete with the start and end
        // anchors set above.
        lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        lp.rightToRight = ConstraintLayout.LayoutParams.UNSET

        imgView.layoutParams = lp
    }

    /**
     * 计算并应用网格标签背景的布局。
     * 这是四参数布局计算的核心功能，根据图标容器的实际宽度动态设置内容布局和图标位置。
     *
     * @param iconContainerView 包含图标的父布局容器。
     * @param labelBgView 需要设置布局的网格色块背景视图。
     * @param imgLeftTop 左上角图标视图。
     * @param imgRightTop 右上角图标视图。
     * @param imgLeftBottom 左下角图标视图。
     * @param imgRightBottom 右下角图标视图。
     * @param bgMarginRateParam 背景边距占比。
     * @param labelBgWidthRateParam 色块网格宽度占比。
     * @param labelRateParam 小图标占色块网格的宽度占比。
     * @param posRateParam 小图标边距占色块网格的宽度占比。
     */
    @JvmStatic
    fun calculateAndApplyGridLayout(
        iconContainerView: View?,
        labelBgView: View?,
        imgLeftTop: ImageView?,
        imgRightTop: ImageView?,
        imgLeftBottom: ImageView?,
        imgRightBottom: ImageView?,
        bgMarginRateParam: Float,
        labelBgWidthRateParam: Float,
        labelRateParam: Float,
        posRateParam: Float,
    ) {
        if (iconContainerView == null || labelBgView == null) {
            return
        }

        val containerWidth = iconContainerView.width

        // A width of zero or less means the container has not been laid out yet, so nothing is
        // changed.
        if (containerWidth <= 0) {
            return
        }

        val bgMarginRate = bgMarginRateParam.toFloat()

        //LABEL_BG_WIDTH_RATE色块网格宽度占比
        val labelBgWidthRate = labelBgWidthRateParam.toFloat()

        //LABEL_RATE小图标占色块网格的宽度占比
        val labelRate = labelRateParam.toFloat()

        //LABEL_POSITION_RATE色块网格的小图标边距占色块网格的宽度占比
        val posRate = posRateParam.toFloat()

        // Example with containerWidth 1000, bgMarginRate 0.113, labelBgWidthRate 0.774 and
        // labelRate 0.479: residualSpace 113, bgWidth 774, subIconSize 370. Each value is
        // truncated by toInt.
        val residualSpace = (bgMarginRate * containerWidth).toInt()

        val bgWidth = (containerWidth * labelBgWidthRate).toInt()

        val subIconSize = (bgWidth * labelRate).toInt()

        // Same precondition as the icons: labelBgView must have ConstraintLayout.LayoutParams.
        val lp = labelBgView.layoutParams as ConstraintLayout.LayoutParams

        // The background is square, and the same margin goes on all four sides.
        lp.width = bgWidth
        lp.height = bgWidth

        lp.leftMargin = residualSpace
        lp.topMargin = residualSpace
        lp.rightMargin = residualSpace
        lp.bottomMargin = residualSpace


        labelBgView.layoutParams = lp

        // Continuing the example with posRate 0.041: realPos is 31 and each icon gets 15, which is
        // half of it.
        val realPos = ((bgWidth * posRate)).toInt()
        val subIconResidualSpace = realPos / 2

        // Each call touches only its own view, and a null icon is skipped inside
        // applyFixedSizeParams.
        applyFixedSizeParams(
            imgLeftTop, subIconSize, subIconResidualSpace, isStart = true, isTop = true
        )

        applyFixedSizeParams(
            imgRightTop, subIconSize, subIconResidualSpace, isStart = false, isTop = true
        )

        applyFixedSizeParams(
            imgLeftBottom, subIconSize, subIconResidualSpace, isStart = true, isTop = false
        )

        applyFixedSizeParams(
            imgRightBottom, subIconSize, subIconResidualSpace, isStart = false, isTop = false
        )
    }


}
