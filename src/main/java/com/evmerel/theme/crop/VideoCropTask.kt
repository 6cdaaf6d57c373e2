/*
 * Runnable whose action code selects one UI step on VideoCropNewActivity. The steps are a
 * transcoding failure exit, starting or stopping the playback state, a dialog timeout, resuming
 * the editor, showing the fold switcher, and recolouring from the current frame.
 */
package com.evmerel.theme.crop

import android.graphics.Bitmap
import android.view.View
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils

class VideoCropTask(private val activity: VideoCropNewActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Code 0 reports the elapsed transcoding time, hides the loader, resets the
                // transcoding state, shows the not-set toast and closes the page, in that order.
                val transCodingDuration = System.currentTimeMillis() - activity.transCodingStartTime
                VivoDataReporter.getInstance().reportCropVideoTranscodingTime(transCodingDuration)
                activity.dismissLoadDialog()
                activity.videoCropPresenter?.resetTransCodingState()
                ToastUtils.showToast(activity, activity.resources.getString(R.string.flip_the_video_is_not_set))
                activity.closeActivity(true)
            }

            1 -> {
                // Code 1 marks playback as running and clears the cover bitmap.
                activity.isPlaying = true
                activity.cropOperatorView.setPlaying(true)
                activity.cropVideoEditorView?.setCoverBitmap(null)
            }

            2 -> {
                // Code 2 hides the loader and stops any export that is still running.
                activity.dismissLoadDialog()
                ThemeLog.d("VideoCropNewActivity_TAG", "Handler postDelayed CROP_DIALOG_TIME_OUT dismissLoadDialog")
                activity.videoEditorHandler?.stopExport()
            }

            3 -> {
                // Codes 3 and 4 resume the editor only when no replay is pending.
                if (!activity.replayPending) {
                    activity.videoEditorHandler?.onResume()
                }
            }

            4 -> {
                if (!activity.replayPending) {
                    activity.videoEditorHandler?.onResume()
                }
            }

            5 -> {
                // Code 5 marks playback as stopped and counts one replay. hideRunnable is
                // rescheduled only for counts 1 to 4, so from the fifth stop onward it is not
                // posted until VideoCropSupplier code 5 sets the count back to 0.
                activity.isPlaying = false
                activity.cropOperatorView.setPlaying(false)
                activity.replayCount++
                if (activity.replayCount < 5) {
                    // Removing it first leaves at most one pending hideRunnable, which then runs 1
                    // s later.
                    activity.cropVideoEditorView?.removeCallbacks(activity.hideRunnable)
                    activity.cropVideoEditorView?.postDelayed(activity.hideRunnable, 1000L)
                }
            }

            6 -> {
                // Code 6 shows the switcher, rebuilds the views and then resets the transcoding
                // state.
                activity.foldScreenSwitcherLayout.value?.visibility = View.VISIBLE
                activity.initViews()
                activity.videoCropPresenter?.resetTransCodingState()
            }

            else -> {
                // Other codes set isFirstEnterInto and recolour the views from the frame supplied
                // by VideoCropSupplier code 6.
                activity.isFirstEnterInto = true
                activity.setViewColor(VideoCropSupplier(activity, 6) as () -> Bitmap?)
            }
        }
    }
}
