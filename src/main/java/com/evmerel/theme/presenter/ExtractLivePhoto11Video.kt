/*
 * Resolves the video and image URIs of a 1+1 live photo to gallery paths off the main thread. It
 * then reads the cover time from the video and reports the outcome through the presenter's
 * callback. Only the video path is validated; an invalid one ends in onLivePhotoFailed.
 */
package com.evmerel.theme.presenter

import android.app.Activity
import android.net.Uri
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "LivePhotoCutoutPresenter"

internal suspend fun LivePhotoCutoutPresenter.extractLivePhoto11Video(
    activity: Activity, videoUri: String, imageUri: String
) {
    val videoPath = withContext(Dispatchers.IO) {
        ThemeUtils.getGalleryInfoFromUri(activity, Uri.parse(videoUri))
    }
    val imagePath = withContext(Dispatchers.IO) {
        ThemeUtils.getGalleryInfoFromUri(activity, Uri.parse(imageUri))
    }
    if (!videoPath.isValid) {
        LogUtils.e(TAG, "extractLivePhoto11Video dataInfo invalid")
        callback.onLivePhotoFailed()
        return
    }

    val coverTime = withContext(Dispatchers.IO) {
        LivePhotoExtractorUtils.getLivePhoto11CoverTime(videoPath.path)
    }
    LogUtils.i(TAG, "extractLivePhoto11Video coverTime: $coverTime")
    // A value of -1 means no cover time was found, and then mediaInfo is left unchanged. For
    // example, 1500 ms becomes 1,500,000 µs.
    if (coverTime != -1L) {
        // cover time is in milliseconds, the timestamp in microseconds
        mediaInfo = mediaInfo.copy(
            photoPresentationTimestampUs = coverTime.times(1000)
        )
        // The updated mediaInfo is sent before onLivePhotoReady, so listeners see the new
        // timestamp first.
        callback.onMediaInfoUpdated(mediaInfo)
        callback.onLivePhotoReady(videoPath.path, imagePath.path, mediaInfo.videoValid())
    } else {
        // Without a cover time, the video is always reported as not valid.
        callback.onLivePhotoReady(videoPath.path, imagePath.path, false)
    }
}
