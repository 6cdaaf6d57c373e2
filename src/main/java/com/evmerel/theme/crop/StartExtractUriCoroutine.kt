/*
 * Resolves a video URI to a file path on the IO dispatcher, reads its cover time and initialises
 * the activity's video, storing updated media info only when a cover time exists.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "LivePhotoCropActivity"

class StartExtractUriCoroutine(
    private val mediaInfo: SelectedMediaInfo,
    private val activity: LivePhotoCropActivity,
    private val videoUri: String
) {
    suspend fun run() {
        val galleryDataInfo =
            withContext(Dispatchers.IO) { ExtractUriInfoCoroutine(activity, videoUri).run() }
        if (!galleryDataInfo.isValid) {
            activity.initVideo(null, false)
            return
        }
        val videoPath = galleryDataInfo.path
        val coverTime = LivePhotoExtractorUtils.getLivePhoto11CoverTime(videoPath)
        LogUtils.i(TAG, "startExtractLivePhotoVideo 11 coverTime-->$coverTime")
        // A value of -1 means no cover time, so the video is still shown but flagged invalid and
        // the presenter keeps its old media info.
        if (coverTime != -1L) {
            // Cover time arrives in ms and is stored in µs, so 2000 ms becomes 2,000,000.
            val info = mediaInfo.copy(photoPresentationTimestampUs = coverTime * 1000)
            activity.mLivePhotoCropPresenter?.setMediaInfo(info)
            activity.initVideo(videoPath, info.videoValid())
        } else {
            activity.initVideo(videoPath, false)
        }
    }
}
