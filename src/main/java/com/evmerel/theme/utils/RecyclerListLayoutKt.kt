/*
 * Sizes RecyclerView lists for the current device. It covers side margins, column and bottom
 * spacing, column counts per list tag, item width, and a width gear measured in screen dp.
 * rasterizedBasicConfiguration is the usual entry point: it applies item spacing first, then
 * either a grid indent callback or fixed side padding. Two of the grid-rule helpers bind
 * breakpoints of 520 and 770 dp, the same limits currentGear uses for its first two gears. Most
 * entry points do nothing when the view's context is invalid.
 */
@file:JvmName("RecyclerListLayoutKt")

package com.evmerel.theme.utils

import ui.grid.GridRuleBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.themeeditor.ThemeCallbackDispatcher
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.recyclerview.VGridRecyclerView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.recyclerview.GridSpanSizeLookup
import app.fold.FoldScreenUtils

/**
 * Read once when this file's class loads, so later changes are not seen.
 */
@JvmField
val overseas: Boolean = DeviceTypeUtils.isOverseas()

/**
 * 自适应列表两边的margin
 */
@JvmOverloads
fun adaptiveListMargins(include: Boolean = true): Int {
    // A pad gets margin_30, and a landscape inner fold screen gets the landscape include-edge
    // margin, both regardless of include. Other cases pick the include-edge margin or margin_24 by
    // include.
    val context = ThemeApp.getInstance()
    val hMarginResId: Int = if (CommonUtils2.getInstance().isPad()) {
        R.dimen.margin_30
    } else if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
        if (FoldScreenUtils.isScreenLandscape(context)) {
            R.dimen.window_horizontal_margin_include_edge_land
        } else {
            if (include) {
                R.dimen.window_horizontal_margin_include_edge
            } else {
                R.dimen.margin_24
            }
        }
    } else if (include) {
        R.dimen.window_horizontal_margin
    } else {
        R.dimen.margin_24
    }

    val hMargin = context.resources.getDimensionPixelSize(hMarginResId)

    val matchDensityValue = DensityUtil.getMatchDensityValue(ThemeApp.getInstance())
    // Scaling applies only off fold and pad devices, so only phone margins are scaled. For
    // example, 48 px at a density factor of 1.1 becomes 52, truncated from 52.8.
    if (matchDensityValue != 1.0f && !CommonUtils2.getInstance().isFoldOrPad()) {
        return (hMargin * matchDensityValue).toInt()
    }
    return hMargin
}

/**
 * 返回列表底部间距（px）
 */
fun getListBottomSpacing(listOpTag: Int): Int {
    // Tag 1 gives 8 dp, tag 2 gives 16 dp and anything else gives 0, converted to pixels at the
    // end.
    var padding = 0

    when (listOpTag) {
        1 -> {
            padding = 8
        }
        2 -> {
            padding = 16
        }
        else -> {
            padding = 0
        }
    }

    return VPixelUtils.dp2Px(padding.toFloat())
}

fun isNeedShowTopStyle(listOpTag: Int): Boolean {
    // False for tags 6, 12 and 17, and for screens wider than 420 dp.
    return listOpTag != 6
            && listOpTag != 12
            && listOpTag != 17
            && isDevicesDisaplyNeed()
}

fun isDevicesDisaplyNeed() : Boolean{
    // Compares the screen width in pixels with 420 dp converted to pixels.
    return DensityUtil.getScreenWidth(ThemeApp.getInstance()) <= DensityUtil.dp2px(420F)
}


/**
 * 按屏幕密度适配列表间距
 */
@JvmOverloads
fun getListColumnSpacing(margin: Int = 8): Int {
    // Uses the same density rule as the margins. For example, the default 8 at 1.2 becomes 9,
    // truncated from 9.6. The result is not converted to pixels here.
    val matchDensityValue = DensityUtil.getMatchDensityValue(ThemeApp.getInstance())
    if (matchDensityValue != 1.0f && !CommonUtils2.getInstance().isFoldOrPad()) {
        return (margin * matchDensityValue).toInt()
    }
    return margin
}

/**
 * Unlike getListColumnSpacing, this value is not scaled by density.
 */
fun getPadOrFoldListColumnSpacing(): Int = 4


fun getSmallOpHorizontalColumn(listOpTag: Int): Int {
    // Tags 4, 12, 17 and 18 get 2 columns; all other tags get 3.
    return if (listOpTag != 4
        && listOpTag != 12
        && listOpTag != 17
        && listOpTag != 18
    ) {
        3
    } else {
        2
    }
}

/**
 * The medium and large gears use 4 columns for every tag.
 */
fun getMediumOpHorizontalColumn(listOpTag: Int): Int {
    return 4
}

fun getLargeOpHorizontalColumn(listOpTag: Int): Int {
    return 4
}

/**
 * 根据总宽度、列数、两侧边距和列间距计算单个item宽度
 */
fun getItemWidth(totalWidth: Int, columns: Int, margin: Int, spacing: Int): Int {
    // Subtracts both side margins and the gaps between columns, then divides with integer
    // truncation. A width of 1080, 3 columns, margin 24 and spacing 8 give (1080 - 48 - 16) / 3 =
    // 338.
    return (totalWidth - margin * 2 - (columns - 1) * spacing) / columns
}

/**
 * 获取当前位于第几档
 */
fun currentGear(): Int {
    val context = ThemeApp.getInstance()

    // The real width is taken for the current orientation before it is converted to dp.
    val isPortrait = !FoldScreenUtils.isScreenLandscape(context)
    val width = DensityUtil.getRealScreenWidth(context, isPortrait)

    val screenWidth = DensityUtil.px2dp(width)
    val small = 520f
    val medium = 770f
    val large = 2400f

    // Up to 520 dp is gear 1, up to 770 dp is gear 2 and up to 2400 dp is gear 3; anything wider
    // falls back to 1. A 600 dp screen is gear 2.
    val grade = when {
        small >= screenWidth -> 1
        medium >= screenWidth -> 2
        large >= screenWidth -> 3
        else -> 1
    }
    return grade
}


/**
 * 自定义RecyclerView Item间距
 * includeEdge 左右侧是否包含边距
 */
@JvmOverloads
fun listCustomSpacing(
    view: VRecyclerView,
    bold: Boolean = false,
    includeEdge: Boolean = true,
    preloadOverseas: Boolean = !overseas
) {
    // Views that are not grid views are left unchanged.
    if (view is VGridRecyclerView) {
        val columnSpacing = getListColumnSpacing()
        // Overseas builds base the second spacing and the edge padding on 9 instead of 8.
        val columnSpacing2 = if (overseas) getListColumnSpacing(9) else columnSpacing
        // The second spacing is 0 unless bold is set.
        view.setColumnSpacing(
            columnSpacing,
            if (bold) columnSpacing2 else 0,
            preloadOverseas
        )
        // Overseas lists get edge padding only with a staggered layout manager.
        if (includeEdge && (!overseas
                    || view.getLayoutManager() is StaggeredGridLayoutManager)
        ) {
            view.setStaggeredGridPadding(columnSpacing2)
        }
    }
}

/**
 * 基础设置总入口
 */
@JvmOverloads
fun rasterizedBasicConfiguration(
    view: VRecyclerView,
    bold: Boolean,
    includeEdge: Boolean = true,
    preloadOverseas: Boolean = !overseas
) {
    // Skipped entirely when the view's context is invalid.
    if (ContextUtils2.isContextValid(view.getContext())) {
        listCustomSpacing(view, bold, includeEdge, preloadOverseas)
        // On the ROM 15 version, margins go through the grid indent callback; otherwise, padding
        // is set once here.
        if (OsVersionUtils.isSystemRom15Version()) {
            view.setGridIndentListener(
                RecyclerMarginCallback(
                    view,
                    includeEdge
                )
            )
        } else {
            upDateListMargins(view, includeEdge)
        }
    }
}

/**
 * 自定义分段
 */
fun customRecyclerViewGridRule(recyclerView: VRecyclerView?) {
    if (recyclerView != null && ContextUtils2.isContextValid(recyclerView.getContext())) {
        // All three spans use 12 dp on a 3-column rule.
        val columns = 3
        val builder = GridRuleBuilder(columns)
        val viewMarginDp = 12f
        builder.setSmallSpan(viewMarginDp)
        val viewPaddingDp = 12f
        builder.setMediumSpan(viewPaddingDp)
        val viewSpacingDp = 12f
        builder.setLargeSpan(viewSpacingDp)
        builder.setBreakPoints(520, 770)
        recyclerView.bindGridRule(builder.build())
    }
}

/**
 * Works like customRecyclerViewGridRule but takes its spans from the caller. Item spans are bound
 * only when includeEdge is set.
 */
fun rasterizationListParameters(
    recyclerView: VRecyclerView?,
    viewMarginDp: Float,
    viewPaddingDp: Float,
    viewSpacingDp: Float,
    includeEdge: Boolean,
    screenWidthLimiting: Float,
    screenWidthRegular: Float,
    screenWidthAmple: Float
) {
    if (recyclerView != null && ContextUtils2.isContextValid(recyclerView.getContext())) {
        val columns = 3
        val builder = GridRuleBuilder(columns)
        builder.setSmallSpan(viewMarginDp)
        builder.setMediumSpan(viewPaddingDp)
        builder.setLargeSpan(viewSpacingDp)
        builder.setBreakPoints(520, 770)
        if (includeEdge) {
            builder.setItemSpans(screenWidthLimiting, screenWidthRegular, screenWidthAmple)
        }
        recyclerView.bindGridRule(builder.build())
    }
}

fun rasterizationListParametersWithDefaultLevel(
    recyclerView: VRecyclerView?,
    viewMarginDp: Float,
    viewPaddingDp: Float,
    viewSpacingDp: Float,
    screenWidthLimiting: Float,
    screenWidthRegular: Float,
    screenWidthAmple: Float
) {
    if (recyclerView != null && ContextUtils2.isContextValid(recyclerView.getContext())) {
        val columns = 3
        val builder = GridRuleBuilder(columns)
        builder.setSmallSpan(viewMarginDp)
        builder.setMediumSpan(viewPaddingDp)
        builder.setLargeSpan(viewSpacingDp)
        // No breakpoints are set here, and item spans are always applied.
        builder.setItemSpans(screenWidthLimiting, screenWidthRegular, screenWidthAmple)
        recyclerView.bindGridRule(builder.build())
    }
}

/**
 * 绑定recyclerView grid数量变化监听器
 */
fun listChangesInTheNumberOfGrids(view: VRecyclerView) {
    if (ContextUtils2.isContextValid(view.getContext())) {
        val layoutManager = view.getLayoutManager()
        // No listener is attached without a layout manager, so call this after setting one.
        if (layoutManager != null) {
            view.setGridSpanListener(ThemeCallbackDispatcher(11, layoutManager))
        }
    }
}

fun rasterizationCustomBasicsConfiguration(
    layoutManager: GridLayoutManager,
    view: VRecyclerView
) {
    // Nothing is installed when the view's context is invalid.
    if (!ContextUtils2.isContextValid(view.getContext())) {
        return
    }
    val spanSizeLookup = GridSpanSizeLookup(view)
    layoutManager.setSpanSizeLookup(spanSizeLookup)
}

fun upDateListMargins(view: VRecyclerView, includeEdge: Boolean) {
    var orgPadding = 0
    val sidePadding = adaptiveListMargins(includeEdge)
    // Because && binds tighter than ||, the GridLayoutManager case applies only outside overseas
    // builds, while the fast-scroll staggered case always applies.
    if (view.getLayoutManager() is FastScrollStaggeredGridLayoutManager
        || view.getLayoutManager() is GridLayoutManager && !overseas
    ) {
        // Pulls each side in by half the column spacing converted to pixels. For example, a 48 px
        // margin with 8 dp at 3 px per dp gives 48 - 12 = 36. Without includeEdge, this offset is
        // dropped.
        orgPadding = -VPixelUtils.dp2Px(getListColumnSpacing().toFloat()) / 2
        if (!includeEdge) {
            orgPadding = 0
        }
    }
    val realPadding: Int = sidePadding + orgPadding

    // Only left and right padding change; top and bottom keep their current values.
    view.setPadding(realPadding, view.getPaddingTop(),
        realPadding, view.getPaddingBottom())
}


/**
 * Works like listCustomSpacing, but always uses the 8-based spacing for both values and passes
 * false as the third argument.
 */
fun listCustomSpacingWithOutIncludeEdgeWithOutIncludeEdge(
    view: VRecyclerView,
    bold: Boolean,
    includeEdge: Boolean
) {
    if (view is VGridRecyclerView) {
        val column = getListColumnSpacing()
        view.setColumnSpacing(column, if (bold) column else 0, false)
        if (includeEdge && (!overseas
                    || view.getLayoutManager() is StaggeredGridLayoutManager)
        ) {
            view.setStaggeredGridPadding(column)
        }
    }
}
