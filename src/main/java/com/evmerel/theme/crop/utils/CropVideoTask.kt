/*
 * Runs one step of the crop view's video playback, chosen by an integer action code, and reads and
 * changes state shared on CropVideoHelper (paused, pendingReplay, playErrorCount) while forwarding
 * events to its export listener. An end-of-play event raises playErrorCount and re-posts the
 * helper's resume task until the count reaches 5, and a zero-frame event resets the count to 0. In
 * preview mode some actions hand off to the cover transition animation through CropVideoInvoker
 * rather than posting another CropVideoTask.
 */
package com.evmerel.theme.crop.utils

class CropVideoTask(private val helper: CropVideoHelper, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            ACTION_RESUME -> {
                // While the helper is paused the resume is skipped entirely, so pendingReplay
                // keeps its earlier value.
                if (helper.paused) {
                    return
                }
                helper.pendingReplay = false
                helper.videoEditor?.onResume()
            }
            ACTION_NEXT_LOOP -> {
                if (!helper.isPreviewMode) {
                    helper.cropViewHolder.setPlaying(false)
                }
                helper.exportVideoListener?.onPlayEnd()
                // With the count starting at 0, the first four ends (counts 1 to 4) schedule a
                // replay, and the fifth and later ends stop replaying and, in preview mode only,
                // run the transition animation.
                helper.playErrorCount++
                val cropView = helper.cropView
                if (helper.playErrorCount < 5) {
                    helper.pendingReplay = true
                    cropView.post(helper.resumeTask)
                } else if (helper.isPreviewMode) {
                    cropView.doLivePhotoVideoTransitionAnimation()
                }
            }
            ACTION_SHOW_FIRST_FRAME -> {
                helper.exportVideoListener?.onFirstFrameShown()
            }
            ACTION_SHOW_VIDEO_VIEW -> {
                if (!helper.isPreviewMode) {
                    helper.cropViewHolder.setPlaying(true)
                }
                helper.cropView.apply {
                    setCoverBitmap(null)
                    // Alpha is zeroed only when the transition animator is not already running,
                    // which leaves a running animation in control of the cover.
                    if (helper.isPreviewMode && !isLivePhotoVideoTransitionAnimationAnimatorSetRunning()) {
                        coverAlpha = 0.0f
                    }
                }
                helper.exportVideoListener?.onPlayStart()
            }
            ACTION_ZERO_FRAME -> {
                helper.playErrorCount = 0
                if (helper.isPreviewMode) {
                    helper.cropView.doLivePhotoVideoTransitionAnimation(CropVideoInvoker(helper, 2) as () -> Unit)
                } else {
                    // ACTION_PENDING_RESUME has no branch of its own, so this posted task falls
                    // into the else branch and resumes the same way ACTION_RESUME does.
                    helper.cropView.post(CropVideoTask(helper, ACTION_PENDING_RESUME))
                }
            }
            ACTION_LOAD_VIDEO_FAIL -> {
                if (helper.isPreviewMode) {
                    helper.cropView.doLivePhotoVideoTransitionAnimation(CropVideoInvoker(helper, 1) as () -> Unit)
                } else {
                    // Outside preview mode a failed load is retried by resuming after a 1000 ms
                    // delay.
                    helper.cropView.postDelayed(CropVideoTask(helper, ACTION_RESUME), 1000)
                }
            }
            ACTION_PLAY_ERROR -> {
                helper.exportVideoListener?.onPlayFail()
            }
            else -> {
                // Reached by any unlisted code, including ACTION_PENDING_RESUME, and behaves
                // exactly like ACTION_RESUME.
                if (helper.paused) {
                    return
                }
                helper.pendingReplay = false
                helper.videoEditor?.onResume()
            }
        }
    }

    companion object {
        private const val ACTION_RESUME = 6
        private const val ACTION_PENDING_RESUME = 7
        private const val ACTION_NEXT_LOOP = 4
        private const val ACTION_SHOW_FIRST_FRAME = 0
        private const val ACTION_SHOW_VIDEO_VIEW = 1
        private const val ACTION_ZERO_FRAME = 2
        private const val ACTION_LOAD_VIDEO_FAIL = 3
        private const val ACTION_PLAY_ERROR = 5
    }
}
