/*
 * Resolves a Live Photo 2.0 main URI to a file path, extracts its embedded video and reads the
 * photo timestamp from BrataVioParser metadata. A missing or zero timestamp falls back to the 1.0
 * cover-time lookup. The result goes into a media info copy set on the presenter, and that copy's
 * videoValid decides how initVideo treats the extracted video.
 */
package com.evmerel.theme.crop

import android.net.Uri
import android.os.SystemClock
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bratavio.BrataVioParser

/**
 * 提取实况照片2.0视频
 */
suspend fun MediaCropActivity.extractLivePhotoVideo21(mediaInfo: SelectedMediaInfo) {
    // Start time for the cost figure logged before initVideo.
    val startTime = SystemClock.elapsedRealtime()
    //获取实况照片2.0路径
    val dataInfo = withContext(Dispatchers.IO) {
        // Throws if mainUri is null.
        ThemeUtils.getGalleryInfoFromUri(applicationContext, Uri.parse(mediaInfo.mainUri!!))
    }
    if (!dataInfo.isValid()) {
        initVideo(null, false)
        return
    }
    //读取视频
    val videoPath = LivePhotoExtractorUtils.extractLivePhoto21Video(dataInfo.path)
    //读取元数据，提取时间戳
    val meta = BrataVioParser.parse(dataInfo.path)
    // A null meta and a null timestamp both end up as 0.
    var photoPresentationTimestampUs = meta?.photoPresentationTimestampUs ?: 0L

    if (photoPresentationTimestampUs == 0L) {
        //1+1框架获取时间戳
        val coverTimeMs11 = LivePhotoExtractorUtils.getLivePhoto11CoverTime(dataInfo.path)
        // If the fallback also returns -1, the timestamp stays 0.
        if (coverTimeMs11 != -1L) {
            photoPresentationTimestampUs = coverTimeMs11 * 1000
        }
        ThemeLog.w("MediaCropActivity", "startExtractLivePhotoVideo 21 use 1+1 sdk, coverTimeMs11: $coverTimeMs11, photoPresentationTimestampUs: $photoPresentationTimestampUs")
    }
    //重置时间戳
    val mMediaInfo = mediaInfo.copy(photoPresentationTimestampUs = photoPresentationTimestampUs)
    mMediaCropPresenter?.mediaInfo = mMediaInfo
    ThemeLog.i("MediaCropActivity", "startExtractLivePhotoVideo 21 meta: $meta, path: $videoPath, cost time: ${SystemClock.elapsedRealtime() - startTime}")
    initVideo(videoPath, mMediaInfo.videoValid())
}
