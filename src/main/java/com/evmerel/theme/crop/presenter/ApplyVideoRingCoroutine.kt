/*
 * Exports the cropped video for range 1001 and sets it as a video ringtone for the given SIM slot.
 * The ringtone name is the original video's file name without extension, or resId when that file
 * is missing or the name is blank. The activity finishes in the ringtone callback, or at once if
 * the export path is blank. If there are no export results, it returns without finishing.
 */
package com.evmerel.theme.crop.presenter

import app.account.BusinessAbilityHelper
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ThemeLog
import java.io.File

class ApplyVideoRingCoroutine(
    private val callback: CropView, private val presenter: MediaCropPresenter,
    private val simSlotId: Int,
) {
    suspend operator fun invoke() {
        // 导出视频
        val exportVideoStarted =
            callback.exportVideo(false, 1001, presenter.videoTimeCropSupport, presenter.resId)
        val exportVideoResults = presenter.checkExportVideoState(exportVideoStarted, false)
        if (exportVideoResults.isEmpty()) {
            return
        }

        // Other temp files go before the first result's path is used, and only that first result
        // is used.
        presenter.deleteVideoOtherTempFile(exportVideoResults)
        val path = exportVideoResults.first().exportVideoPath
        // 铃声名使用原始视频的文件名
        val originalFile = File(presenter.originalVideoPath)
        val name = if (originalFile.exists()) {
            originalFile.nameWithoutExtension
        } else null
        ThemeLog.i(TAG, "applyVideoRing path: $path, name: $name")
        if (path.isNotBlank()) {
            val item = ThemeItem().apply {
                setResId(presenter.resId)
                setPath(path)
                // For example, a missing original file gives a null name, so resId becomes the
                // ringtone name.
                setName(if (name.isNullOrBlank()) presenter.resId else name)
            }

            // The activity finishes inside the callback whatever result is passed to it. The
            // result is only logged.
            BusinessAbilityHelper.setVideoToRingTone(item, simSlotId, true) {
                ThemeLog.i(TAG, "applyVideoRing result: $it, simSlotId: $simSlotId")
                callback.finishActivity()
            }
        } else {
            callback.finishActivity()
        }
    }

    companion object {
        private const val TAG = "LivePhotoCropPresenter"
    }
}
