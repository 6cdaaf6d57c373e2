/*
 * Writes a live-photo cover for each exported video. It takes the desktop image recorded by the
 * delegate, center-crops it to the video frame size and saves it at quality 100 to the cover path
 * for that screen. When there is no frame bitmap or the crop returns null, the image is copied
 * unchanged instead.
 */
package com.evmerel.theme.crop.presenter

import android.graphics.BitmapFactory
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.crop.common.CropExportUtils
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import livephoto.LivePhotoPathUtils

/**
 * 导出视频成功后，将静态壁纸按首尾帧尺寸裁剪，写入动态照片封面。
 * @param exportVideoList 导出成功的视频
 * @param delegate 具体应用的代理类
 * */
internal fun applyLivePhoto1_2(
    exportVideoList: List<ExportVideoResult>,
    delegate: CropStaticWallpaperApplyDelegate,
) {
    for (exportVideo in exportVideoList) {
        val isOuterScreen = CropExportUtils.isOuterScreen(exportVideo.exportVideoType)
        // The destination depends on isOuterScreen, while the source key below depends only on the
        // FoldOuterScreen type.
        val filePath = LivePhotoPathUtils.getLivePhotoCoverFilePath(isOuterScreen)
        val srcCoverPath = if (exportVideo.exportVideoType == CropExportVideoType.FoldOuterScreen) {
            delegate.desktopPathMap[1002 to 1]
        } else {
            delegate.desktopPathMap[1001 to 1]
        }
        // With no recorded source image, no cover is written for this video.
        if (srcCoverPath.isNullOrBlank()) {
            continue
        }
        // 首尾帧的bitmap，二选一即可
        val bitmap = exportVideo.videoFirstFrameBitmap ?: exportVideo.videoEndFrameBitmap
        if (bitmap == null) {
            LogUtils.w("LivePhotoCropPresenter", "applyLivePhoto videoFirstFrameBitmap is null.")
            ThemeUtils.copyFile(srcCoverPath, filePath)
            continue
        }
        val coverBitmap = BitmapFactory.decodeFile(srcCoverPath)
        // The cover is sized from the video frame, not from its own dimensions.
        val cropBitmap = BitmapUtils.scaleCenterCropBitmap(coverBitmap, bitmap.width, bitmap.height)
        LogUtils.w(
            "LivePhotoCropPresenter",
            "applyLivePhoto bitmap: ${coverBitmap.width} x ${coverBitmap.height}, " +
                    "videoFirstFrameBitmap: ${bitmap.width} x ${bitmap.height}, " +
                    "cropBitmap: ${cropBitmap?.width} x ${cropBitmap?.height}"
        )
        // A null crop still produces a cover file by copying the source unchanged.
        if (cropBitmap != null) {
            ThemeFileUtils.writeBitmapToFile(cropBitmap, filePath, 100)
        } else {
            ThemeUtils.copyFile(srcCoverPath, filePath)
        }
    }
}
