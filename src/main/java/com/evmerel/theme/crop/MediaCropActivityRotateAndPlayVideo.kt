/*
 * Rotates a video by the given rotation into a transcoding path and plays the result. If rotation
 * fails, it plays the original file instead. On both paths the presenter's livePhotoVideoRotation
 * is reset to 0, except on cancellation, which returns early without playing anything.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.crop.apply.VideoApplyManager.TransCodingType
import com.evmerel.theme.crop.presenter.MediaCropPresenter
import com.evmerel.theme.utils.ThemeLog
import app.video.RotateVideoHandler
import livewallpaper2.LivePaperPaths
import java.util.concurrent.CancellationException

suspend fun MediaCropActivity.rotateAndPlayVideo(
    videoPath: String,
    rotation: Int,
    presenter: MediaCropPresenter,
    autoPlay: Boolean
) {
    // runCatching catches every throwable, including cancellation, so the failure branch has to
    // check for cancellation itself.
    runCatching {
        val rotateHandler = RotateVideoHandler(videoPath)
        val videoTranscodingPath = LivePaperPaths.getVideoTransCodingPath(TransCodingType.ROTATE_VIDEO)
        val path = rotateHandler.rotateVideo(videoTranscodingPath, rotation)
        return@runCatching path
    }.onSuccess { path ->
        ThemeLog.i("MediaCropActivity", "playVideo rotateVideo success path: $path")
        presenter.livePhotoVideoRotation = 0
        playVideo(path, autoPlay)
    }.onFailure {
        // On cancellation the function returns before the rotation reset and playback run.
        if (it is CancellationException) return
        presenter.livePhotoVideoRotation = 0
        ThemeLog.e("MediaCropActivity", "playVideo rotateVideo failure: ${it.stackTraceToString()}")
        // The fallback plays the unrotated source path.
        playVideo(videoPath, autoPlay)
    }
}
