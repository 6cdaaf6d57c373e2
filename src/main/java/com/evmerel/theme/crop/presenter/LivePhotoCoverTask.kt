/*
 * Writes a live photo cover file for each exported video, choosing the output path by whether the
 * export type is an outer screen. The source image path comes from the delegate's desktopPathMap.
 * When a frame bitmap exists, the source is center-cropped to that frame's size and saved.
 * Otherwise, or when the crop yields null, the source file is copied unchanged.
 */
package com.evmerel.theme.crop.presenter

import android.graphics.BitmapFactory
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.crop.common.isOuterScreen
import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import livewallpaper2.LivePaperPaths

/**
 * 保存动态照片封面的处理任务
 *
 */
internal class LivePhotoCoverTask(
    private val exportVideoList: List<ExportVideoResult>,
    private val delegate: CropStaticWallpaperApplyDelegate
) {

    /**
     * 裁剪动态照片封面
     */
    suspend operator fun invoke() {
        // Each entry is handled on its own; return@forEach only skips to the next video.
        exportVideoList.forEach { videoInfo ->
            val livePhotoCoverFilePath =
                LivePaperPaths.getLivePhotoCoverFilePath(videoInfo.exportVideoType.isOuterScreen())
            // FoldOuterScreen reads the key 1002 to 1, every other type reads 1001 to 1; a value
            // that is not a String counts as missing through the safe cast.
            val srcCoverFilePath = if (videoInfo.exportVideoType == CropExportVideoType.FoldOuterScreen) {
                delegate.desktopPathMap[1002 to 1] as? String
            } else {
                delegate.desktopPathMap[1001 to 1] as? String
            }
            // A null or blank source path skips this video silently, writing no cover and logging
            // nothing.
            if (srcCoverFilePath.isNullOrBlank()) {
                return@forEach
            }

            // Falls back to the end frame, so a missing first frame alone does not force the plain
            // copy.
            val videoFirstFrameBitmap =
                videoInfo.videoFirstFrameBitmap ?: videoInfo.videoEndFrameBitmap
            if (videoFirstFrameBitmap == null) {
                ThemeLog.w(
                    "LivePhotoCropPresenter",
                    "applyLivePhoto videoFirstFrameBitmap is null."
                )
                ThemeUtils.copyFile(srcCoverFilePath, livePhotoCoverFilePath)
                return@forEach
            }

            // 将桌面截屏裁剪为与动态照片视频宽高相同的bitmap
            val srcBitmap = BitmapFactory.decodeFile(srcCoverFilePath)
            // Target size is the frame's, e.g. a 1080 x 1920 frame requests a 1080 x 1920 bitmap
            // from the decoded screenshot.
            val cropBitmap = BitmapUtils.scaleCenterCropBitmap(
                srcBitmap,
                videoFirstFrameBitmap.width,
                videoFirstFrameBitmap.height
            )
            ThemeLog.w(
                "LivePhotoCropPresenter",
                "applyLivePhoto bitmap: ${srcBitmap.width} x ${srcBitmap.height}, " +
                        "videoFirstFrameBitmap: ${videoFirstFrameBitmap.width} x ${videoFirstFrameBitmap.height}, " +
                        "cropBitmap: ${cropBitmap?.width} x ${cropBitmap?.height}"
            )
            // A null crop result falls back to copying the screenshot, so a cover file is still
            // written.
            if (cropBitmap != null) {
                ThemeFileUtils.writeBitmapToFile(cropBitmap, livePhotoCoverFilePath, 100)
            } else {
                ThemeUtils.copyFile(srcCoverFilePath, livePhotoCoverFilePath)
            }
        }
    }

}
