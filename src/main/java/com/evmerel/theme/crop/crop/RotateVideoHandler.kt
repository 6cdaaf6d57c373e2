package com.evmerel.theme.crop.crop

import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThreadManager
import com.vivo.videoeditorsdk.layer.Clip
import com.vivo.videoeditorsdk.layer.VideoClip
import com.vivo.videoeditorsdk.media.ExportParam
import com.vivo.videoeditorsdk.videoeditor.VideoFactory
import com.vivo.videoeditorsdk.videoeditor.VideoProject
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Rotates one source video, optionally trims it, and exports it; the clip is loaded once in init,
 * and every rotateVideo call reuses the same factory, project and clip.
 */
class RotateVideoHandler(private val path: String) {
    private var videoFactory: VideoFactory = VideoFactory()
    private var videoProject: VideoProject = VideoProject()
    private var videoClip: VideoClip? = null
    init {
        // When the path does not yield a VideoClip, videoClip stays null and the factory gets no
        // project, so rotateVideo later fails at once instead of exporting.
        val clip = Clip.getSupportedClip(path)
        if (clip is VideoClip) {
            videoClip = clip
            videoProject.addClip(clip)
            videoFactory.setProject(videoProject)
        }
    }

    private fun release() {
        // The release runs on the ThreadManager thread, not on the caller's thread; in this class
        // it is reached only when no video clip was loaded.
        ThreadManager.getInstance().postRunnable {
            videoFactory.release()
        }
    }

    private fun stopExport() {
        // Posted so it can be called from the coroutine cancellation handler, whatever thread that
        // runs on.
        ThreadManager.getInstance().postRunnable {
            videoFactory.stopExport()
        }
    }

    /**
     * 旋转视频
     *
     * @param exportPath 保存文件的路径
     * @param rotate 额外旋转角度
     * @param startTimeline 轨道上裁剪的开始时间
     * @param endTimeline 轨道上裁剪的结束时间
     */
    suspend fun rotateVideo(exportPath: String, rotate: Int, startTimeline: Int = 0, endTimeline: Int = 0) = suspendCancellableCoroutine<String> { continuation ->
        val exportFile = File(exportPath)
        // Removes any earlier file at the target path before the export starts; the result of
        // delete is not checked.
        if (exportFile.exists()) {
            exportFile.delete()
        }
        LogUtils.i(TAG, "rotateVideo path: $path, exportPath: $exportPath, extraRotate: $rotate")

        // Registered before the null check and before export, so cancelling the suspended caller
        // while export runs asks the factory to stop.
        continuation.invokeOnCancellation {
            LogUtils.d(TAG, "saveClip handler.stopExport()")
            stopExport()
        }
        // Without a clip there is nothing to export, so the factory is released and the caller
        // gets an exception right away.
        if (videoClip == null) {
            release()
            continuation.resumeWithException(Throwable("videoClip is null"))
            return@suspendCancellableCoroutine
        }

        val videoWidth = videoClip!!.width
        val videoHeight = videoClip!!.height
        val videoRotate = videoClip!!.rotate

        // 视频带旋转角度时宽高互换
        val exportWidth: Int
        val exportHeight: Int
        // The source's own rotation decides the output size: a 1920x1080 clip with rotate 90 (or
        // -90, since -90 % 180 is -90) exports as 1080x1920, while rotate 0 or 180 keeps
        // 1920x1080.
        if (videoRotate % 180 != 0) {
            exportWidth = videoHeight
            exportHeight = videoWidth
        } else {
            exportWidth = videoWidth
            exportHeight = videoHeight
        }
        // With the default (0, 0) the whole clip is kept; a range is applied only when end is
        // greater than start, so (5000, 3000) is ignored without an error.
        if (startTimeline != 0 || endTimeline != 0) {
            if (endTimeline > startTimeline) {
                videoClip!!.setPlayTime(startTimeline, endTimeline)
                videoProject.updateProject()
            }
        }

        LogUtils.i(TAG, "rotateVideo videoWidth: ${videoWidth}, videoHeight: $videoHeight, videoRotate: $videoRotate, starTimeline: $startTimeline, endTimeline: $endTimeline")

        LogUtils.i(TAG, "rotateVideo exportWidth: ${exportWidth}, exportHeight: $exportHeight")

        // The extra rotate goes into the export parameters and is not used for the width and
        // height above, so the output size depends only on the source's rotation.
        val exportParam = ExportParam(exportPath, null, exportWidth, exportHeight,12 * 1024 * 1024, Long.MAX_VALUE, rotate, 48000)

        // The handler is replaced on each call; END and ERROR events and the three INFO error
        // codes finish the coroutine, while progress, pause, resume and low-speed notices are only
        // logged.
        videoFactory.setEventHandler(ExportEventHandler { eventType: Int, arg1: Int, arg2: Int, extra: List<Float> ->
                if (VideoFactory.NOTIFY_EXPORT_END == eventType) {
                    LogUtils.i(TAG, "rotateVideo EXPORT_END")
                    continuation.resume(exportPath)
                } else if (VideoFactory.NOTIFY_EXPORT_ERROR == eventType) {
                    LogUtils.i(TAG, "rotateVideo EXPORT_ERROR")
                    continuation.resumeWithException(Throwable("rotateVideo EXPORT_ERROR"))
                } else if (VideoFactory.NOTIFY_EXPORT_INFO == eventType) {
                    if (VideoFactory.INFO_EXPORT_ERROR_PATH == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_ERROR_PATH")
                        continuation.resumeWithException(Throwable("rotateVideo INFO_EXPORT_ERROR_PATH"))
                    } else if (VideoFactory.INFO_EXPORT_ERROR_INVALID_CLIP == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_ERROR_INVALID_CLIP")
                        continuation.resumeWithException(Throwable("rotateVideo INFO_EXPORT_ERROR_INVALID_CLIP"))
                    } else if (VideoFactory.INFO_EXPORT_ERROR_STORAGE_FULL == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_ERROR_STORAGE_FULL")
                        continuation.resumeWithException(Throwable("rotateVideo INFO_EXPORT_ERROR_STORAGE_FULL"))
                    } else if (VideoFactory.INFO_EXPORT_ALREADY_MERGED == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_ALREADY_MERGED")
                        // An already-merged export is treated as success and returns the same path
                        // as a normal end.
                        continuation.resume(exportPath)
                    } else if (VideoFactory.INFO_EXPORT_LOW_PROCESSOR_SPEED == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_LOW_PROCESSOR_SPEED")
                    } else if (VideoFactory.INFO_PROGRESS == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_PROGRESS progress: $arg2")
                    } else if (VideoFactory.INFO_EXPORT_PAUSE == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_PAUSE")
                    } else if (VideoFactory.INFO_EXPORT_RESUME == arg1) {
                        LogUtils.i(TAG, "rotateVideo INFO_EXPORT_RESUME")
                    }
                }
            })
        // The export starts only after the handler is in place, so every event from this export
        // reaches it.
        videoFactory.export(exportParam)
    }

    companion object {
        private const val TAG = "RotateVideoHandler"
    }
}
