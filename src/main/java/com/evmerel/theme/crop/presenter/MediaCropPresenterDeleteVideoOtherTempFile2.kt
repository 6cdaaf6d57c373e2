/*
 * Deletes each export result's exported video file through ThemeFileUtils. An empty list deletes
 * nothing.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.utils.ThemeFileUtils

/**
 * 删除视频相关的临时文件
 */
private suspend fun MediaCropPresenter.deleteVideoOtherTempFile(exportVideoList: List<ExportVideoResult>) {
    exportVideoList.forEach { exportVideoResult ->
        ThemeFileUtils.deleteOtherTempFile(exportVideoResult.exportVideoPath)
    }
}
