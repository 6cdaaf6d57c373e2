/*
 * Drives ImageEditDialogFragment's video preview from player state events. It reads the fragment's
 * autoPlay flag and sets its videoPlaying flag, which decides whether playback loops.
 */
package com.evmerel.theme.attendance.widgetedit

import android.view.View
import com.evmerel.theme.utils.ThemeLog
import video.player.VideoPlayStateCallback

private const val TAG = "ImageEditDialogFragment"

class VideoPlaybackListener(private val fragment: ImageEditDialogFragment) : VideoPlayStateCallback {
    override fun onFirstFrameShown() {
        ThemeLog.i(TAG, "onFirstFrameShown, mAutoPlay=${fragment.autoPlay}")
        // The video view becomes opaque once the first frame exists. With autoPlay on, playback
        // starts, the image preview is hidden, the video container is shown, and the cutout button
        // is hidden.
        fragment.cropVideoView?.videoView?.alpha = 1.0f
        if (fragment.autoPlay) {
            fragment.cropVideoView?.playVideo()
            fragment.mImagePreview.visibility = View.GONE
            fragment.videoContainer.visibility = View.VISIBLE
            fragment.updateCutoutButtonVisibility(false)
            fragment.mLivePhotoStatus.isSelected = true
        }
    }

    override fun onPlayStart() {
        ThemeLog.i(TAG, "onPlayStart")
        fragment.videoPlaying = true
    }

    override fun onPlayEnd() {
        ThemeLog.i(TAG, "onPlayEnd, replay")
        // Replay depends on videoPlaying, which is set in onPlayStart and cleared in onPlayFailed,
        // so a failed video is not replayed.
        if (fragment.videoPlaying) {
            fragment.cropVideoView?.replayVideo()
        }
    }

    override fun onPlayFailed() {
        ThemeLog.e(TAG, "onPlayFailed, reset mAutoPlay")
        fragment.videoPlaying = false
    }
}
