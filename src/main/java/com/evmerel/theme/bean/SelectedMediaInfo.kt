/*
 * Holds a picked photo or video's info under Gson field names. The type is stored as a raw int and
 * read back as SelectMediaType through mediaType. The timing helpers convert the presentation
 * timestamp from microseconds to milliseconds and derive a playback window. That window starts
 * maxDuration before the photo moment, clamped at 0, and counts as valid when it lasts at least
 * minDuration. The instance methods forward to the static ones with this object's timestamp.
 */
package com.evmerel.theme.bean

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

/**
 * 视频或照片携带的信息
 * @param mainUri 视频或者图片
 * @param type 是图片还是视频等类型
 * @param photoPresentationTimestampUs livePhoto presentation timestamp in microseconds.
 * @param videoStartPosition 表示开始的偏移位置
 * @param videoSize 表示视频长度
 * @param extraUri 封面Uri
 * @param isLivePhotoClose livePhoto 是否关闭
 */
@AutoRegisterModule
data class SelectedMediaInfo(
    @SerializedName("mainUri")
    val mainUri: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("photoPresentationTimestampUs")
    val photoPresentationTimestampUs: Long = 0,
    @SerializedName("videoStartPosition")
    val videoStartPosition: Long = 0,
    @SerializedName("videoSize")
    val videoSize: Long = 0,
    @SerializedName("extraUri")
    val extraUri: String? = null,
    @SerializedName("isLivePhotoClose")
    val isLivePhotoClose: Boolean = false,
) {
    /**
     * Unknown codes read as Image, so a bad stored type never fails here.
     */
    val mediaType : SelectMediaType
        get() = SelectMediaType.createType(type)

    /**
     * Integer division truncates: 2,500,900 µs gives 2500 ms.
     */
    val photoPresentationTimestampMs: Long
        get() = photoPresentationTimestampUs /1000

    // 计算视频开始播放的时间戳
    fun getStartPlayMs(
        maxDuration: Long = VIDEO_MAX_DURATION
    ): Long = getStartPlayMs(this.photoPresentationTimestampMs, maxDuration)

    fun videoValid(
        minDuration: Long = VIDEO_MIN_DURATION,
        maxDuration: Long = VIDEO_MAX_DURATION,
    ): Boolean = videoValid(this.photoPresentationTimestampMs, minDuration, maxDuration)

    fun isImage(): Boolean = this.mediaType.isImage

    fun isLivePhoto(): Boolean = this.mediaType.isLivePhoto

    fun isLivePhoto11(): Boolean = this.mediaType.isLivePhoto11

    fun isLivePhoto21(): Boolean = this.mediaType.isLivePhoto21

    fun isVideo(): Boolean = this.mediaType.isVideo

    companion object {
        // 允许的最小时长：500ms
        const val VIDEO_MIN_DURATION: Long = 500

        // 动态视频的默认时长：3000ms(3s)
        const val VIDEO_MAX_DURATION: Long = 3000

        /**
         * For example, 4200 ms with maxDuration 3000 gives a start of 1200. For 1800 ms the
         * difference is -1200, which the takeIf rejects, so the start is 0.
         */
        @JvmStatic
        fun getStartPlayMs(
            photoPresentationTimestampMs: Long,
            maxDuration: Long = VIDEO_MAX_DURATION
        ): Long {
            // 1. 如果 photo_time_ms >= maxDuration，则 start = photo_time - maxDuration
            // 2. 否则 start = 0
            return (photoPresentationTimestampMs - maxDuration).takeIf { it >= 0 } ?: 0
        }

        /**
         * 视频是否有效:比如 小于 500ms 则认为无效
         */
        @JvmStatic
        fun videoValid(
            photoPresentationTimestampMs: Long,
            minDuration: Long = VIDEO_MIN_DURATION,
            maxDuration: Long = VIDEO_MAX_DURATION,
        ): Boolean {
            // The window length is the photo time minus the start. With the defaults, 1800 ms
            // gives 1800, which is valid, and 400 ms gives 400, which is below 500 and invalid.
            // Any time of 3000 or more yields exactly maxDuration.
            val start = getStartPlayMs(photoPresentationTimestampMs, maxDuration)
            // 视频实际的时长 要大于我们设定的最小时长 才认为有效
            return photoPresentationTimestampMs - start >= minDuration
        }
    }
}
