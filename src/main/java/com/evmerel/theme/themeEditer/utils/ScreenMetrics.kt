/*
 * Computes the editor preview's scale and the current screen size, branching on fold, pad or other
 * device. Sizes come from ScreenUtils using the ThemeApp instance; fold sizes are read from
 * display 0 or 4096 depending on the screen range. getPageBottomHeight combines the scale and
 * height with a toolbar dimension to find the height left over. Each getter recomputes its value
 * on every read.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.Context
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.FocusScreenUtils
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeUtils
import app.fold.FoldScreenUtils

object ScreenMetrics {

    /** The object itself, for callers that hold it as a value. */
    @JvmField
    val instance: ScreenMetrics = this

    /**
     * Returns the share of screen height the preview takes. A fold picks by inner or outer screen,
     * and a pad picks by orientation and, in landscape, by project.
     */
    @JvmStatic
    val screenScale: Float get() {
        return if (CommonUtils2.getInstance().isFold) {
            (if (FoldScreenUtils.isInnerScreen()) {
                EditThemePaths.SCALE_FOLD_MAINSCREEN
            } else {
                EditThemePaths.SCALE_DEFAULT
            })
        } else if (CommonUtils2.getInstance().isPad) {
            (if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                if (PadAdapterHelper.getInstance().isProjectDPD2424) {
                    EditThemePaths.SCALE_PAD_LANDSCAPE_DPD2424
                } else {
                    EditThemePaths.SCALE_PAD_LANDSCAPE
                }
            } else {
                EditThemePaths.SCALE_PAD_PORTRAIT
            })
        } else {
            EditThemePaths.SCALE_DEFAULT
        }
    }

    /**
     * On a fold, the active screen chooses the range. A pad reads the real height of the focused
     * screen id, and other devices read the real screen height.
     */
    val currentScreenHeight: Int get() {
        return if (CommonUtils2.getInstance().isFold) {
            // 1001: inner screen range, 1002: outer screen range
            if (FoldScreenUtils.isInnerScreen()) {
                getFoldScreenHeightWithScreenRange(ThemeApp.getInstance(), 1001)
            } else {
                getFoldScreenHeightWithScreenRange(ThemeApp.getInstance(), 1002)
            }
        } else if (CommonUtils2.getInstance().isPad) {
            val screenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())
            ScreenUtils.realScreenHeightInPad(ThemeApp.getInstance(), screenId)
        } else {
            ScreenUtils.realScreenHeight(ThemeApp.getInstance())
        }
    }

    /**
     * Takes the same branch as currentScreenHeight for the same device state, but returns widths.
     */
    val currentScreenWidth: Int get() {
        return if (CommonUtils2.getInstance().isFold) {
            // 1001: inner screen range, 1002: outer screen range
            if (FoldScreenUtils.isInnerScreen()) {
                getFoldScreenWidthWithScreenRange(ThemeApp.getInstance(), 1001)
            } else {
                getFoldScreenWidthWithScreenRange(ThemeApp.getInstance(), 1002)
            }
        } else if (CommonUtils2.getInstance().isPad) {
            val screenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())
            ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), screenId)
        } else {
            ScreenUtils.realScreenWidth(ThemeApp.getInstance())
        }
    }

    fun getFoldScreenHeightWithScreenRange(context: Context, screenRange: Int): Int {
        return getFoldScreenSizeWithScreenRange(context, screenRange).second
    }

    /**
     * Range 1001 reads display 0 and swaps so width is not above height. Any other range reads
     * display 4096 without swapping, so a landscape outer screen stays landscape. For example,
     * 2200×1800 on range 1001 returns (1800, 2200).
     */
    fun getFoldScreenSizeWithScreenRange(context: Context, screenRange: Int): Pair<Int, Int> {
        var width: Int
        var height: Int
        if (screenRange == 1001) {
            width = ScreenUtils.getDisplayScreenWidthByScreenId(context, 0)
            height = ScreenUtils.getDisplayScreenHeightByScreenId(context, 0)
            // keep the inner screen size in portrait orientation
            if (width > height) {
                val temp = width
                width = height
                height = temp
            }
        } else {
            width = ScreenUtils.getDisplayScreenWidthByScreenId(context, 4096)
            height = ScreenUtils.getDisplayScreenHeightByScreenId(context, 4096)
        }
        return Pair(width, height)
    }

    fun getFoldScreenWidthWithScreenRange(context: Context, screenRange: Int): Int {
        return getFoldScreenSizeWithScreenRange(context, screenRange).first
    }

    /**
     * Returns the screen height minus the toolbar and the scaled preview. For example, height
     * 2400, scale 0.75 and toolbar 100 give 2400 − 100 − 1800 = 500. The big-font Arabic case
     * swaps in the larger margin_90 dimension.
     */
    fun getPageBottomHeight(context: Context): Int {
        val isEEAArabBigFont = ThemeUtils.isEEAArabBigFont(context)
        val toolbarHeight = if (isEEAArabBigFont) {
            // 阿语大字体，高度需要放大
            context.resources.getDimensionPixelOffset(R.dimen.margin_90)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.cardview_toppadding)
        }

        val scale = screenScale
        val screenHeight = currentScreenHeight
        // toInt truncates, so 2401 × 0.75 = 1800.75 becomes 1800, and the dropped fraction adds to
        // the bottom height.
        val previewHeight = (screenHeight * scale).toInt()

        return screenHeight - toolbarHeight - previewHeight
    }
}
