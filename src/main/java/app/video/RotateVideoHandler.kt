/*
 * Rotates and optionally trims one video by exporting it again through the video editor SDK,
 * exposed as a suspend call. The constructor loads the source and adds it to a project bound to
 * the factory, but only when it is a VideoClip. rotateVideo computes the export size, registers an
 * event handler and starts the export. The coroutine then resumes from onEncodingDone with the
 * export path or an exception. Cancelling the coroutine posts a stop, and the factory is released
 * on a ThreadManager thread once encoding ends or when no clip was loaded.
 */
package app.video

import com.evmerel.theme.utils.ThemeLog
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

class RotateVideoHandler(private val sourcePath: String) {
    @JvmField val videoFactory = VideoFactory()
    private val videoProject = VideoProject()
    /**
     * Stays null when the source is not a VideoClip; rotateVideo then fails at once.
     */
    private var videoClip: VideoClip? = null

    init {
        val clip = Clip.getSupportedClip(sourcePath)
        if (clip is VideoClip) {
            videoClip = clip
            videoProject.addClip(clip)
            videoFactory.setProject(videoProject)
        }
    }

    private fun release() {
        ThreadManager.getInstance().postRunnable {
            videoFactory.release()
        }
    }

    private fun stopExport() {
        ThreadManager.getInstance().postRunnable {
            videoFactory.stop(StopExportListener(0))
        }
    }

    suspend fun rotateVideo(
        exportPath: String,
        extraRotate: Int,
        startTimeline: Int = 0,
        endTimeline: Int = 0
    ): String = suspendCancellableCoroutine { continuation ->
        val outputFile = File(exportPath)
        // Removing an old file first makes the zero-length check in onEncodingDone reflect only
        // this export.
        if (outputFile.exists()) {
            outputFile.delete()
        }
        ThemeLog.i(TAG, "rotateVideo path: $sourcePath, exportPath: $exportPath, extraRotate: $extraRotate")
        continuation.invokeOnCancellation {
            stopExport()
        }
        val playableVideoClip = videoClip
        if (playableVideoClip != null) {
            val videoWidth = playableVideoClip.width
            val videoHeight = playableVideoClip.height
            val videoRotate = playableVideoClip.getRotate()
            var exportWidth = videoWidth
            var exportHeight = videoHeight
            // A source rotated by 90 or 270 degrees is exported with swapped dimensions
            if (videoRotate % 180 != 0) {
                // Swaps the two values: a 1920x1080 clip with rotation 90 exports at 1080x1920,
                // while rotation 180 keeps 1920x1080.
                exportWidth = exportHeight.also { exportHeight = exportWidth }
            }
            // Trimming applies only when a bound is non-zero and end is after start: 0 and 0 keep
            // the whole clip, and 5000 and 2000 are ignored.
            if (startTimeline != 0 || endTimeline != 0) {
                if (endTimeline > startTimeline) {
                    playableVideoClip.setPlayTime(startTimeline, endTimeline)
                    videoProject.updateProject()
                }
            }
            ThemeLog.i(TAG, "rotateVideo videoWidth: $videoWidth, videoHeight: $videoHeight, videoRotate: $videoRotate, " +
                    "starTimeline: $startTimeline, endTimeline: $endTimeline")
            ThemeLog.i(TAG, "rotateVideo exportWidth: $exportWidth, exportHeight: $exportHeight")
            val exportParam = ExportParam(
                exportPath, null, exportWidth, exportHeight,
                0x00C0_0000, Long.MAX_VALUE, extraRotate, 48000
            )
            videoFactory.setEventHandler(object: VideoEditorSdkListener() {
                override fun onEncodingDone(isError: Boolean, result: Int, errorMsg: String?) {
                    ThemeLog.i(TAG, "onEncodingDone isError:$isError, result:$result, errorMsg:$errorMsg")
                    // The factory is released after every encoding end, whether it succeeded or
                    // failed.
                    release()
                    val file = File(exportPath)
                    // An error or an empty output file counts as failure. Output finished after
                    // cancellation is deleted too.
                    if (isError || file.length() == 0L || !continuation.isActive) {
                        ThemeLog.e(TAG, "onEncodingDone failure to rotate video")
                        file.delete()
                        // A cancelled call has already completed, so it is resumed only while
                        // still active.
                        if (continuation.isActive) {
                            continuation.resumeWithException(Throwable("encoding error, code: $result, errorMsg: $errorMsg"))
                        }
                        return
                    }
                    if (continuation.isActive) {
                        continuation.resume(exportPath)
                    }
                }

                override fun onEncodingProgress(progress: Int, pts: Int) {
                    ThemeLog.i(TAG, "onProgress:$progress")
                }
            })
            videoFactory.export(exportParam)
            // Returning from the block leaves the coroutine suspended until onEncodingDone resumes
            // it or it is cancelled.
            return@suspendCancellableCoroutine
        }
        // Without a clip there is nothing to export, so the factory is released and the call fails
        // immediately.
        release()
        continuation.resumeWithException(Throwable("videoClip is null"))
    }

    companion object {
        private const val TAG = "RotateVideoHandler"
    }
}
