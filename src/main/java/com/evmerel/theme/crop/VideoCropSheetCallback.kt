package com.evmerel.theme.crop

import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.crop.widget.SlideStateListener
import com.evmerel.theme.utils.ThemeLog

class VideoCropSheetCallback(private val activity: VideoCropNewActivity) : SlideStateListener {
    override fun onSlide(bottomSheet: View, slideOffset: Float, height: Int, top: Int) {
        var slideOffsetValue = slideOffset
        slideOffsetValue = if (slideOffsetValue > 0) {
            1f + slideOffsetValue
        } else {
            1f + (-Math.abs(slideOffsetValue))
        }
        activity.zoomVideoView(bottomSheet, slideOffsetValue, top)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val mainContent = bottomSheet.parent as ViewGroup
        val remainHeight = mainContent.getHeight() - bottomSheet.top
        ThemeLog.d(
            "VideoCropNewActivity_TAG",
            "onStateChanged newState: $newState, remainHeight: $remainHeight"
        )
        when (newState) {
            4 -> activity.zoomVideoView(
                bottomSheet,
                1f,
                remainHeight
            )

            5 -> activity.zoomVideoView(bottomSheet, 0f, 0)
        }
    }
}
