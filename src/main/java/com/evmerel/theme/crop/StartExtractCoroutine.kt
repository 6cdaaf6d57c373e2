/*
 * Pulls the video out of a selected live photo and hands it to the activity with a cover
 * timestamp. It resolves the main URI on the IO dispatcher and stops with initVideo(null, false)
 * if the data is invalid. Otherwise it extracts the video and reads the timestamp from the
 * metadata or the fallback cover time. It then stores an updated media info on the presenter and
 * initialises the video.
 */
package com.evmerel.theme.crop

import android.os.SystemClock
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bratavio.BrataVioMetadataParser

private const val TAG = "LivePhotoCropActivity"

class StartExtractCoroutine(
    private val mediaInfo: SelectedMediaInfo,
    private val activity: LivePhotoCropActivity
) {
    suspend fun run() {
        val startCheckTime = SystemClock.elapsedRealtime()
        val galleryDataInfo =
            withContext(Dispatchers.IO) { ExtractDataInfoCoroutine(activity, mediaInfo).run() }
        if (!galleryDataInfo.isValid) {
            activity.initVideo(null, false)
            return
        }
        val extractedPath = LivePhotoExtractorUtils.extractLivePhoto21Video(galleryDataInfo.path)
        val metadata = BrataVioMetadataParser.parse(galleryDataInfo.path)
        // A null metadata and a missing t value both become 0, which triggers the fallback.
        var photoPresentationTimestampUs = metadata?.t ?: 0L
        if (photoPresentationTimestampUs == 0L) {
            // no cover time in the metadata: fall back to the 1+1 cover time (ms)
            val coverTimeMs11 = LivePhotoExtractorUtils.getLivePhoto11CoverTime(galleryDataInfo.path)
            // Converts ms to µs, so 1500 ms becomes 1,500,000 µs; a result of -1 leaves the
            // timestamp at 0.
            photoPresentationTimestampUs = if (coverTimeMs11 != -1L) coverTimeMs11 * 1000 else photoPresentationTimestampUs
            LogUtils.w(TAG, "startExtractLivePhotoVideo 21 use 1+1 sdk," +
                    " coverTimeMs11: $coverTimeMs11," +
                    " photoPresentationTimestampUs: $photoPresentationTimestampUs")
        }
        // The caller's mediaInfo stays unchanged, and videoValid is judged on the copy that
        // carries the new timestamp.
        val info = mediaInfo.copy(photoPresentationTimestampUs = photoPresentationTimestampUs)
        activity.mLivePhotoCropPresenter?.setMediaInfo(info)
        LogUtils.i(TAG, "startExtractLivePhotoVideo 21 meta: $metadata, path: $extractedPath, cost time: ${SystemClock.elapsedRealtime() - startCheckTime}")
        activity.initVideo(extractedPath, info.videoValid())
    }
}
