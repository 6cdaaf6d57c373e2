/*
 * Starts extracting the video part of a selected live photo, choosing the path from the kind of
 * live photo that mediaInfo reports. Each extraction runs in a coroutine launched on mScope. When
 * the media cannot be handled, the callback is told at once on the calling thread, before any
 * coroutine starts.
 */
package com.evmerel.theme.presenter

import android.app.Activity
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LivePhotoCutoutPresenter(
    internal var mediaInfo: SelectedMediaInfo,
    internal val callback: LivePhotoListener,
    private val mScope: CoroutineScope
) {
    companion object {
        private const val TAG = "LivePhotoCutoutPresenter"
    }

    /**
     * The isLivePhoto21 check comes first, so media that reports both kinds takes the first
     * branch.
     */
    fun startExtractVideo(context: Activity) {
        when {
            mediaInfo.isLivePhoto21() -> {
                mScope.launch {
                    extractLivePhoto21Video(context)
                }
            }

            mediaInfo.isLivePhoto11() -> {
                val photoPath = mediaInfo.mainUri
                val videoPath = mediaInfo.extraUri
                // This kind needs both the main uri and the extra uri. If either is null, empty or
                // only whitespace, it reports onLivePhotoReady(null, null, false) and returns
                // without launching anything.
                if (videoPath.isNullOrBlank() || photoPath.isNullOrBlank()) {
                    LogUtils.w(TAG, "extractLivePhoto11Video extraUri is null or blank")
                    callback.onLivePhotoReady(null, null, false)
                    return
                }
                mScope.launch {
                    extractLivePhoto11Video(context, videoPath, photoPath)
                }

            }

            else -> {
                // Media that is neither kind reaches onLivePhotoFailed rather than
                // onLivePhotoReady, so the listener can tell bad input from an unsupported type.
                LogUtils.w(TAG, "startExtractVideo: mediaInfo is not livePhoto, type=${mediaInfo.type}")
                callback.onLivePhotoFailed()
            }
        }
    }
}
