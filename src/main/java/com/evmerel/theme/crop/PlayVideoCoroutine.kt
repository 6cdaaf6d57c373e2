/*
 * Rotates a video into a transcoding path and plays the result. If rotation throws anything other
 * than a cancellation, it plays the original path instead. In both played cases the presenter's
 * rotation is reset to 0 before playback.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.crop.apply.VideoApplyManager
import app.video.RotateVideoHandler
import com.evmerel.theme.crop.presenter.LivePhotoCropPresenter
import com.evmerel.theme.utils.LogUtils
import livephoto.LivePhotoPathUtils
import java.util.concurrent.CancellationException

private const val TAG = "LivePhotoCropActivity"

class PlayVideoCoroutine(
    private val videoPath: String,
    private val rotation: Int,
    private val presenter: LivePhotoCropPresenter,
    private val activity: LivePhotoCropActivity,
    private val autoPlay: Boolean
) {
    suspend fun run() {
        // runCatching turns any exception from the rotation into a failure result, so the two
        // callbacks below can inspect it.
        val rotate = kotlin.runCatching {
            val rotateTarget = LivePhotoPathUtils.getVideoTransCodingPath(VideoApplyManager.TransCodingType.ROTATE_VIDEO)
            // The return value of rotateVideo is what gets logged and played on success.
            RotateVideoHandler(videoPath).rotateVideo(rotateTarget, rotation)
        }
        rotate.onSuccess {
            LogUtils.i(TAG, "playVideo rotateVideo success path: $it")
            presenter.setLivePhotoVideoRotation(0)
            activity.playVideo(it, autoPlay)
        }
        rotate.onFailure {
            when (it) {
                // a cancelled rotation plays nothing
                is CancellationException -> Unit
                else -> {
                    // The failure path also resets the rotation to 0 and falls back to the
                    // unrotated source.
                    presenter.setLivePhotoVideoRotation(0)
                    LogUtils.e(TAG, "playVideo rotateVideo failure: ${it.stackTraceToString()}")
                    activity.playVideo(videoPath, autoPlay)
                }
            }
        }
    }
}
