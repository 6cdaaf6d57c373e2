/*
 * Extracts the embedded video from live-photo files and works out the playback window around their
 * cover time. For the "21" kind, extractLivePhoto21VideoReal opens the file through
 * ResponseHolder, checks the BrataVioMetadata payload, and remuxes only the first video track into
 * video.mp4 inside a cache directory named by the file's MD5, reusing that file when it already
 * exists. The suspend and callback overloads move this blocking work onto Dispatchers.IO or a
 * worker thread. getLivePhotoPlayLine prefers the BrataVio photo timestamp and falls back to the
 * "11" metadata cover time, while decodeLivePhotoPath routes a SelectedMediaInfo to the matching
 * path and reports null through the callback when no path is found.
 */
package com.evmerel.theme.crop.utils

import android.content.Context
import com.evmerel.theme.utils.StorageManagerWrapper
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import app.eventbus.ResponseHolder
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.payment.utils.VivoSignUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.media.common.bratavio.BrataVioMetadata
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import metadata.CvLogger
import bratavio.BrataVioParser

object LivePhotoExtractorUtils {
    private const val TAG = "LivePhotoExtractorUtils"

    suspend fun extractLivePhoto21Video(path: String): String? = withContext(Dispatchers.IO) {
        extractLivePhoto21VideoReal(path)
    }

    @JvmStatic
    fun extractLivePhoto21Video(context: Context, uri: String?, callback: VideoExtractListener?) {
        // runBlocking holds the worker thread until the IO-dispatched extraction finishes, so the
        // callback receives the final path or null, and it is called on that worker thread rather
        // than on the caller's thread.
        ThemeUtils.runOnWorkThread {
            callback?.onExtractVideo(runBlocking { extractLivePhoto21Video(context, uri) })
        }
    }

    private suspend fun extractLivePhoto21Video(context: Context, uri: String?): String? = withContext(Dispatchers.IO) {
        // An invalid gallery lookup returns null without opening any file.
        val galleryInfo = ThemeUtils.getGalleryInfoFromUri(context, Uri.parse(uri))
        if (galleryInfo.isValid) {
            extractLivePhoto21VideoReal(galleryInfo.path)
        } else {
            ThemeLog.w(
                TAG,
                "extractLivePhoto21Video GalleryInfo isInvalid."
            )
            null
        }
    }

    @JvmStatic
    fun extractLivePhoto21VideoReal(path: String): String? {
        val livePhoto = File(path)
        if (!livePhoto.exists()) {
            ThemeLog.w(TAG, "extractLivePhoto21VideoReal livePhoto file not exists, path: $path")
            return null
        }

        // Keying the cache on content MD5 means identical files at different paths share one
        // extracted video.
        val fileMd5 = VivoSignUtils.getMD5ByStream(livePhoto.inputStream())
        val targetParent: String = StorageManagerWrapper.getInstance().getLivePhotoExtractParentPath()
        ThemeLog.i(
            TAG,
            "extractLivePhoto21VideoReal fileMd5: $fileMd5, livePhotoExtractParentPath: $targetParent"
        )

        // 缓存目录以文件的 md5 命名
        val outputVideoFileDir = File(targetParent, fileMd5).apply { mkdirs() }

        // 缓存目录下的视频文件名为 video.mp4，已存在则直接复用
        val outputVideoFile = File(outputVideoFileDir, "video.mp4")
        ThemeLog.i(
            TAG,
            "extractLivePhoto21VideoReal outputVideoFile: $outputVideoFile, exists: ${outputVideoFile.exists()}"
        )
        // A cached video is returned as it is, and no extractor or muxer is created.
        if (outputVideoFile.exists()) {
            return outputVideoFile.absolutePath
        }

        val beginTimeMs = System.currentTimeMillis()

        val magicExtractor = ResponseHolder(15)

        // Exceptions thrown by setDataSourcePath are caught and treated as false, so a thrown
        // error and a false result take the same cleanup path: delete the output, release the
        // extractor and return null.
        val setDataSourceResult: Result<Boolean> = runCatching { magicExtractor.setDataSourcePath(path) }
        setDataSourceResult.exceptionOrNull()?.let {
            ThemeLog.w(TAG, "extractLivePhoto21VideoReal setDataSource error: " + it.stackTraceToString())
        }
        val setDataSource = setDataSourceResult.getOrDefault(false)

        if (!setDataSource) {
            outputVideoFile.delete()
            ThemeLog.w(TAG, "extractLivePhoto21VideoReal setDataSource error.")
            magicExtractor.releaseExtractor()
            return null
        }

        val brataVioMetadata = magicExtractor.payload as BrataVioMetadata
        ThemeLog.i(TAG, "extractLivePhoto21VideoReal brataVioMetadata: $brataVioMetadata")

        // Only files whose metadata reports brataVio as true go on to muxing.
        if (!brataVioMetadata.brataVio) {
            outputVideoFile.delete()
            ThemeLog.w(TAG, "extractLivePhoto21VideoReal brataVioMetadata not brataVio.")
            magicExtractor.releaseExtractor()
            return null
        }

        val muxer = MediaMuxer(outputVideoFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

        // If target is not a MediaExtractor, trackCount is 0, the loop is skipped, and
        // videoTrackIndex stays -1, which leads to the cleanup below.
        val trackCount = (magicExtractor.target as? MediaExtractor)?.trackCount ?: 0

        var videoTrackIndex = -1
        var rotation = 0
        var inputSize = 0
        for (i in 0 until trackCount) {
            val format = (magicExtractor.target as? MediaExtractor)?.getTrackFormat(i)
            val mime = format?.getString(MediaFormat.KEY_MIME)
            if (format != null && mime?.startsWith("video/") == true) {
                (magicExtractor.target as? MediaExtractor)?.selectTrack(i)
                // getInteger throws when the key is absent, and runCatching turns that into the
                // default. A missing max input size gives a 500 * 1024 = 512000 byte sample
                // buffer, and a missing rotation gives 0.
                inputSize = format.runCatching { getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) }.getOrDefault(500 * 1024)
                rotation = format.runCatching { getInteger(MediaFormat.KEY_ROTATION) }.getOrDefault(0)
                videoTrackIndex = muxer.addTrack(format)

                ThemeLog.i(
                    TAG,
                    "extractLivePhoto21VideoReal videoTrack: $i, inputSize: $inputSize, addTrackIndex: $videoTrackIndex, rotation: $rotation"
                )
                // Only the first video track is selected and added, so audio and any later tracks
                // are not copied.
                break
            }
        }

        if (videoTrackIndex == -1) {
            ThemeLog.w(TAG, "extractLivePhoto21VideoReal videoTrackIndex == -1")
            outputVideoFile.delete()
            magicExtractor.releaseExtractor()
            muxer.release()
            return null
        }
        // MediaMuxer needs the track and orientation hint set before start(), and samples can only
        // be written after it.
        muxer.setOrientationHint(rotation)
        muxer.start()

        val bufferInfo = MediaCodec.BufferInfo()
        val byteBuffer = ByteBuffer.allocate(inputSize)
        var sampleSize: Int
        // Reads samples until readSampleData returns a negative size at end of stream, or -1 when
        // target is not a MediaExtractor. One buffer is reused, with offset reset to 0 for every
        // sample.
        while (((magicExtractor.target as? MediaExtractor)?.readSampleData(byteBuffer, 0) ?: -1).also { sampleSize = it } >= 0) {
            bufferInfo.offset = 0
            bufferInfo.size = sampleSize
            bufferInfo.flags = (magicExtractor.target as? MediaExtractor)?.sampleFlags ?: -1
            // Flags and timestamps are copied unchanged from the source sample.
            bufferInfo.presentationTimeUs = (magicExtractor.target as? MediaExtractor)?.sampleTime ?: -1L
            muxer.writeSampleData(videoTrackIndex, byteBuffer, bufferInfo)
            (magicExtractor.target as? MediaExtractor)?.advance()
        }

        magicExtractor.releaseExtractor()
        muxer.release()

        ThemeLog.i(TAG, "extractLivePhoto21VideoReal cost time: ${System.currentTimeMillis() - beginTimeMs}")
        return outputVideoFile.absolutePath
    }

    /**
     * @return [startMs, endMs]. if play line cannot found, return [-1, -1]
     */
    @JvmStatic
    fun getLivePhotoPlayLine(path: String): LongArray {
        // Example: photoPresentationTimestampUs 1500000 gives coverTimeMs 1500, and if
        // SelectedMediaInfo.videoValid(1500) holds, the result is [getStartPlayMs(1500), 1500].
        val brataVioMetadata: BrataVioMetadata? = BrataVioParser.parse(path)
        // photoPresentationTimestampUs 为 0 时，改用 1+1 的封面时间计算
        val coverTimeMs: Long = if (brataVioMetadata != null) {
            var photoPresentationTimestampUs = brataVioMetadata.photoPresentationTimestampUs
            // A zero timestamp falls back to the "11" cover time. If that is also -1, the
            // timestamp stays 0, coverTimeMs becomes 0, and videoValid decides the result.
            if (photoPresentationTimestampUs == 0L) {
                val coverTimeMs11 = getLivePhoto11CoverTimeReal(path)
                if (coverTimeMs11 != -1L) {
                    photoPresentationTimestampUs = coverTimeMs11 * 1000
                }
                ThemeLog.w(TAG, "getLivePhotoPlayLine 21 use 1+1 sdk, coverTimeMs11: $coverTimeMs11, photoPresentationTimestampUs: $photoPresentationTimestampUs")
            }
            photoPresentationTimestampUs / 1000
        } else {
            // When parsing yields no BrataVio metadata, the "11" metadata cover time is used
            // directly.
            getLivePhoto11CoverTimeReal(path)
        }
        return if (SelectedMediaInfo.videoValid(coverTimeMs)) {
            longArrayOf(SelectedMediaInfo.getStartPlayMs(coverTimeMs), coverTimeMs)
        } else {
            longArrayOf(-1, -1)
        }
    }

    suspend fun getLivePhoto11CoverTime(path: String): Long = withContext(Dispatchers.IO) {
        getLivePhoto11CoverTimeReal(path)
    }

    /**
     * URI-based variant that resolves the gallery path first and returns -1 when the lookup is
     * invalid.
     */
    private suspend fun getLivePhoto11CoverTime(context: Context, uri: String?): Long = withContext(Dispatchers.IO) {
        val galleryInfo = ThemeUtils.getGalleryInfoFromUri(context, Uri.parse(uri))
        if (galleryInfo.isValid) {
            getLivePhoto11CoverTimeReal(galleryInfo.path)
        } else {
            -1L
        }
    }

    private fun getLivePhoto11CoverTimeReal(path: String): Long {
        val metadataMap = CvLogger.readMetadata(path)
        ThemeLog.i(TAG, "getLivePhoto11CoverTimeReal map: $metadataMap")
        (metadataMap["com.vivo.gallery.livePhoto.newCoverTime"] as? Int)?.let {
            return it.toLong()
        }
        metadataMap["com.android.camera.imageTime"]?.let {
            // A negative or non-Int imageTime gives -1. Otherwise the value is computed in Int
            // before the division by 30L. Example: 2 gives (2000 - 15) / 30 = 66.
            return (it as? Int)?.let { time -> if (time < 0) -1 else ((time * 1000 - 15) / 30L) } ?: -1
        }
        return -1
    }

    @JvmStatic
    fun decodeLivePhotoPath(
        selectedMediaInfo: SelectedMediaInfo?,
        context: Context,
        callback: VideoExtractListener
    ) {
        selectedMediaInfo ?: return callback.onExtractVideo(null)
        // Pads and non-live-photo media skip extraction and receive null.
        if (!CommonUtils2.getInstance().isPad && selectedMediaInfo.isLivePhoto()) {
            if (selectedMediaInfo.isLivePhoto21()) {
                // The "21" path answers asynchronously from the worker thread, and the return
                // keeps the null callback below from also firing. A null mainUri falls through to
                // that null callback.
                selectedMediaInfo.mainUri?.let {
                    extractLivePhoto21Video(context, it, callback)
                    return
                }
            } else if (selectedMediaInfo.isLivePhoto11()) {
                // For the "11" kind the video is a separate item referenced by extraUri, so its
                // resolved path is handed back directly without extraction.
                val dataTreeUri = Uri.parse(selectedMediaInfo.extraUri)
                val galleryInfo = ThemeUtils.getGalleryInfoFromUri(context, dataTreeUri)
                if (galleryInfo.isValid) {
                    ThemeLog.w(TAG, "data path=${galleryInfo.path}")
                    callback.onExtractVideo(galleryInfo.path)
                    return
                }
            }
        }
        callback.onExtractVideo(null)
    }
}
