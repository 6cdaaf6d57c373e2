package com.evmerel.theme.presenter

import android.app.Activity
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LivePhotoCutoutPresenter(
    private var mMediaInfo: SelectedMediaInfo,
    private val mCallback: LivePhotoListener,
    private val mScope: CoroutineScope
) {
    companion object {
        private const val TAG = "LivePhotoCutoutPresenter"
    }

    /**
     * Chooses the extraction path by live photo kind. Type 2.1 launches directly in mScope; type
     * 1.1 must first have both the photo URI and the video URI.
     */
    fun startExtractVideo(context: Activity) {
        when {
            mMediaInfo.isLivePhoto21() -> {
                mScope.launch {
                    extractLivePhoto21Video(context)
                }
            }

            mMediaInfo.isLivePhoto11() -> {
                val photoPath = mMediaInfo.mainUri
                val videoPath = mMediaInfo.extraUri
                // If either URI is null or blank, the caller gets onLivePhotoReady(null, null,
                // false) synchronously and no coroutine is launched.
                if (videoPath.isNullOrBlank() || photoPath.isNullOrBlank()) {
                    LogUtils.w(TAG, "extractLivePhoto11Video extraUri is null or blank")
                    mCallback.onLivePhotoReady(null, null, false)
                    return
                }
                mScope.launch {
                    extractLivePhoto11Video(context, videoPath, photoPath)
                }

            }

            else -> {
                // Any other media type reports onLivePhotoFailed instead of onLivePhotoReady.
                LogUtils.w(TAG, "startExtractVideo: mediaInfo is not livePhoto, type=${mMediaInfo.type}")
                mCallback.onLivePhotoFailed()
            }
        }
    }
}
