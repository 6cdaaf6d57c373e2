/*
 * Extracts the video embedded in the 2+1 live photo named by mediaInfo's main URI and works out
 * when its still frame appears. The timestamp comes from the BrataVio metadata, and when that
 * yields 0 the 1+1 cover time of the same file is tried. The result is stored in mediaInfo and
 * sent to the callback before the ready signal.
 */
package com.evmerel.theme.presenter

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bratavio.BrataVioParser

private const val TAG = "LivePhotoCutoutPresenter"

internal suspend fun LivePhotoCutoutPresenter.extractLivePhoto21Video(activity: Activity) {
    // startTime is used only for the cost figure logged below.
    val startTime = SystemClock.elapsedRealtime()
    val imageInfo = withContext(Dispatchers.IO) {
        // mainUri must be set before this call, because a null value throws here.
        ThemeUtils.getGalleryInfoFromUri(activity, Uri.parse(mediaInfo.mainUri!!))
    }
    if (!imageInfo.isValid) {
        LogUtils.e(TAG, "extractLivePhoto21Video dataInfo invalid")
        callback.onLivePhotoFailed()
        return
    }
    // This runs on the caller's dispatcher, unlike the other file reads in this function.
    val videoPath = LivePhotoExtractorUtils
        .extractLivePhoto21Video(imageInfo.path)
    val meta = withContext(Dispatchers.IO) {
        BrataVioParser.parse(imageInfo.path)
    }
    // A null meta and a missing timestamp both give 0, which starts the fallback.
    var photoPresentationTimestampUs = meta?.photoPresentationTimestampUs ?: 0L
    if (photoPresentationTimestampUs == 0L) {
        // no timestamp in the metadata, fall back to the 1+1 cover time
        val coverTimeMs11 = withContext(Dispatchers.IO) {
            val coverTime = LivePhotoExtractorUtils
                .getLivePhoto11CoverTime(imageInfo.path)
            return@withContext coverTime
        }
        photoPresentationTimestampUs =
            if (coverTimeMs11 != -1L) coverTimeMs11 * 1000 else photoPresentationTimestampUs
        LogUtils.w(
            TAG,
            "extractLivePhoto21Video use 1+1 sdk, coverTimeMs11: $coverTimeMs11, photoPresentationTimestampUs: $photoPresentationTimestampUs"
        )
    }
    // The timestamp is written even when it is still 0.
    mediaInfo =
        mediaInfo.copy(photoPresentationTimestampUs = photoPresentationTimestampUs)
    LogUtils.i(
        TAG,
        "extractLivePhoto21Video meta: $meta, path: $videoPath, cost: ${SystemClock.elapsedRealtime() - startTime}ms"
    )
    callback.onMediaInfoUpdated(mediaInfo)
    callback.onLivePhotoReady(videoPath, imageInfo.path, mediaInfo.videoValid())
}
