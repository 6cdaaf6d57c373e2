/*
 * Resolves a Live Photo 1.0 video URI to a gallery file path and reads its cover time. If a cover
 * time is found, a copy of the media info holding that time replaces the presenter's and decides
 * whether the video is valid; otherwise initVideo gets the path marked invalid.
 */
package com.evmerel.theme.crop

import android.net.Uri
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提取实况照片1.0视频
 */
suspend fun MediaCropActivity.extractLivePhotoVideo11(
    mediaInfo: SelectedMediaInfo,
    videoUri: String
) {
    // The lookup runs on Dispatchers.IO, and the steps after it resume on the caller's context.
    val dataInfo = withContext(Dispatchers.IO) {
        ThemeUtils.getGalleryInfoFromUri(applicationContext, Uri.parse(videoUri))
    }
    // An invalid lookup gives initVideo a null path.
    if (!dataInfo.isValid()) {
        initVideo(null, false)
        return
    }
    val coverTimeMs = LivePhotoExtractorUtils.getLivePhoto11CoverTime(dataInfo.path)
    ThemeLog.i("MediaCropActivity", "startExtractLivePhotoVideo 11 coverTime-->$coverTimeMs")
    // A value of -1 means no cover time was found.
    if (coverTimeMs != -1L) {
        //mediaInfo重新赋值封面时间戳
        val mMediaInfo = mediaInfo.copy(photoPresentationTimestampUs = coverTimeMs * 1000)
        mMediaCropPresenter?.mediaInfo = mMediaInfo
        initVideo(dataInfo.path, mMediaInfo.videoValid())
    } else {
        initVideo(dataInfo.path, false)
    }
}
