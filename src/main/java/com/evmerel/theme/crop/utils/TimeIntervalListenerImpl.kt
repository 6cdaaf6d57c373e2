/*
 * Forwards timeline selector events to CropVideoHelper: interval changes replay the new range, and
 * seeks go straight to the editor.
 */
package com.evmerel.theme.crop.utils

import com.evmerel.theme.crop.widget.TimeIntervalListener
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView

class TimeIntervalListenerImpl(private val operatorView: TimeIntervalOperatorView, val cropVideoHelper: CropVideoHelper): TimeIntervalListener{
    override fun onTimeIntervalChange(startTimeLine: Int, endTimeLine: Int) {
        // Only changes made while the operator view is in an action reach playback; any other
        // change returns early.
        if (!operatorView.isInAction()) {
            return
        }
        cropVideoHelper.playErrorCount = 4
        cropVideoHelper.paused = false
        cropVideoHelper.playBackTimeLine(startTimeLine, endTimeLine)
    }

    override fun onSeekTo(timeLine: Int, action: Int) {
        // A null editor makes this a no-op, and the action value is not used.
        cropVideoHelper.videoEditor?.seekTo(timeLine)
    }
}
