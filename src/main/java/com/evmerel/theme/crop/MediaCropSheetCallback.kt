/*
 * Links a bottom sheet's movement to the video view scale in MediaCropActivity. While the sheet
 * slides, its offset is mapped to a scale around 1. When it settles in state 4 or 5, a fixed scale
 * is set instead.
 */
package com.evmerel.theme.crop

import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.crop.widget.SlideStateListener
import com.evmerel.theme.utils.ThemeLog

class MediaCropSheetCallback(private val activity: MediaCropActivity) : SlideStateListener {
    override fun onSlide(bottomSheet: View, slideOffset: Float, height: Int, top: Int) {
        var slideOffsetValue = slideOffset
        // Both branches give 1 + offset: an offset of 0.3 gives 1.3 and an offset of -0.3 gives
        // 0.7.
        slideOffsetValue = if (slideOffsetValue > 0) {
            1f + slideOffsetValue
        } else {
            1f + (-Math.abs(slideOffsetValue))
        }
        activity.zoomVideoView(bottomSheet, slideOffsetValue, top)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The sheet's parent must be a ViewGroup or this cast throws.
        val mainContent = bottomSheet.parent as ViewGroup
        // The space from the sheet's top to the parent's bottom, e.g. 2000 - 1400 = 600.
        val remainHeight = mainContent.getHeight() - bottomSheet.top
        ThemeLog.d(
            "MediaCropActivity",
            "onStateChanged newState: $newState, remainHeight: $remainHeight"
        )
        when (newState) {
            // State 4 restores scale 1 with the remaining height, state 5 sets scale 0 with top 0,
            // and other states are only logged.
            4 -> activity.zoomVideoView(
                bottomSheet,
                1f,
                remainHeight
            )

            5 -> activity.zoomVideoView(bottomSheet, 0f, 0)
        }
    }
}
