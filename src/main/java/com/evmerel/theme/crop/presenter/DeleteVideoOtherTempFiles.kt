package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.utils.ExportVideoInfo
import com.evmerel.theme.utils.BitmapFileUtils

/**
 * Deletes each exported video path; an empty list deletes nothing.
 */
private fun deleteVideoOtherTempFiles(exportVideoInfoList: List<ExportVideoInfo>) {
    exportVideoInfoList.forEach {
        BitmapFileUtils.deleteOtherTempFile(it.exportVideoPath)
    }
}
