/*
 * Function object whose action code selects one job on VideoCropNewActivity. The jobs are back
 * handling, ending transcoding, looking up views, building the bottom sheet, resuming after that
 * sheet closes, and returning the current cropped frame. Codes that do work return Unit; lookups
 * return the view, dialog or bitmap, which may be null. Code 4 sets a new instance with code 5 as
 * the sheet's dismiss listener.
 */
package com.evmerel.theme.crop

import android.widget.LinearLayout
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.crop.widget.CropVideoBottomSheetDialog
import com.evmerel.theme.crop.widget.CropVideoEditorView
import app.video.VideoTransCodeHandler

class VideoCropSupplier(private val activity: VideoCropNewActivity, private val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                activity.invokeSuperOnBackPressed()
            }

            1 -> {
                // The time since transCodingStartTime is reported before stopping; a start of
                // 10000 and a current time of 12500 report 2500 ms.
                val transCodingDuration = System.currentTimeMillis() - activity.transCodingStartTime
                VivoDataReporter.getInstance().reportCropVideoTranscodingTime(transCodingDuration)

                // A transcoder is created, with the activity as its listener, only when none
                // exists, so stopConvert always has an instance to act on.
                activity.videoTransCoder = activity.videoTransCoder ?: run {
                    val transCoder = VideoTransCodeHandler.newInstance()
                    transCoder.setOnVideoTransCodingListener(activity)
                    transCoder
                }
                activity.videoTransCoder!!.stopConvert()
                activity.closeActivity(true)
            }

            2 -> {
                return activity.findViewById<CropVideoEditorView>(R.id.video_editor_display_parent)
            }

            3 -> {
                return activity.findViewById<LinearLayout>(R.id.llPrompt)
            }

            4 -> {
                // Each call builds a new dialog with its show, dismiss, slide and play listeners
                // attached.
                val bottomSheetDialog = CropVideoBottomSheetDialog(activity)
                bottomSheetDialog.setOnShowListener(VideoCropShowListener(activity))
                bottomSheetDialog.customDismissListener = VideoCropSupplier(activity, 5)
                bottomSheetDialog.onSlideCallback = VideoCropSheetCallback(activity)
                bottomSheetDialog.onPlayCallback = VideoCropPlayerListener(activity)
                return bottomSheetDialog
            }

            5 -> {
                // When the sheet is dismissed, replayCount is set to 0 and playback resumes only
                // if it is not already running.
                activity.replayCount = 0
                if (!activity.isPlaying) {
                    activity.resumePlayback()
                }
            }

            6 -> {
                // Codes 6, 7 and 8 and every other code return the editor view's current frame, or
                // null when the view is missing.
                return activity.cropVideoEditorView?.currentCropVideoBitmap
            }

            7 -> {
                return activity.cropVideoEditorView?.currentCropVideoBitmap
            }

            8 -> {
                return activity.cropVideoEditorView?.currentCropVideoBitmap
            }

            else -> {
                return activity.cropVideoEditorView?.currentCropVideoBitmap
            }
        }
        // Reached only by codes 0, 1 and 5, which do work rather than look something up.
        return Unit
    }
}
