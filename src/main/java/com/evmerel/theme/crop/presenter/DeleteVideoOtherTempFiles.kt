/*
 * Deletes the export path of each exported video result; an empty list deletes nothing.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.utils.ThemeFileUtils

internal fun deleteVideoOtherTempFiles(exportVideoInfoList: List<ExportVideoResult>) {
    exportVideoInfoList.forEach {
        ThemeFileUtils.deleteOtherTempFile(it.exportVideoPath)
    }
}
