/*
 * Reports whether a video file has a Dolby Vision track by reading each track's MIME type with
 * MediaExtractor.
 */
package app.video

import android.media.MediaExtractor
import android.media.MediaFormat
import com.evmerel.theme.utils.ThemeLog

object DolbyVideoUtils {
    fun isDolbyVideo(videoFilePath: String): Boolean {
        var flag = false
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(videoFilePath)
            val numTracks = extractor.trackCount
            var i = 0
            // Tracks are checked in order and the scan stops at the first match; for tracks audio
            // then Dolby Vision video, index 0 misses and index 1 sets true.
            while (true) {
                if (i >= numTracks) {
                    break
                }
                val format = extractor.getTrackFormat(i)
                if (format != null) {
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime != null && mime.equals(MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION, ignoreCase = true)) {
                        flag = true
                        break
                    }
                }
                i++
            }
        } catch (e: Throwable) {
            ThemeLog.e("DolbyVersionUtils", "isDolbyVideo error: " + e.stackTraceToString())
        } finally {
            extractor.release()
        }
        return flag
    }
}
