/*
 * Turns the player's export-end notification into the outcome of a suspended coroutine. On success
 * it builds an ExportVideoResult from the save path and the player's current start and end
 * timeline. When needConvertCrop is set, it fills in the converted crop rectangle, and for the
 * fold inner screen type a second rectangle as well. It then logs the result and resumes the
 * continuation. On failure it resumes the continuation with an exception that carries the error
 * code.
 */
package com.evmerel.theme.crop.utils

import android.graphics.Rect
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.CancellableContinuation
import app.video.ExportEndListener
import app.video.VideoEditorHandler
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ClipSaveCallback(private val player: VideoEditorHandler, private val exportType: CropExportVideoType, private val savePath: String?, private val needConvertCrop: Boolean, private val helper: CropVideoHelper, private val cropRect: Rect, private val continuation: CancellableContinuation<ExportVideoResult>) : ExportEndListener {
    override fun onExportEnd(success: Boolean, errorCode: Int) {
        // The listener is cleared before the continuation is resumed, so this instance is not
        // invoked again by later exports on the same player.
        player.setOnExportEndListener(null)
        if (success) {
            val result = ExportVideoResult(
                exportVideoType = exportType,
                exportVideoPath = savePath!!,
                startTimeLine = player.startTimeLine,
                endTimeLine = player.endTimeLine
            )

            // Without conversion, cropRect and secondCropRect keep their empty default Rect
            // values.
            if(needConvertCrop){
                result.cropRect = helper.convertCropRect(player, cropRect)

                // Only the fold inner screen type gets a second rectangle, taken from the crop
                // view's outer-screen crop and converted through the same helper call.
                if (exportType is CropExportVideoType.FoldInnerScreen) {
                    result.secondCropRect = helper.convertCropRect(
                        player, helper.cropView.covertCropRectFToRect(
                            true,
                            helper.cropView.getFoldOuterScreenCropRectF(true)
                        )
                    )
                }
            }
            LogUtils.i("CropVideoHelper", "saveClip success, result: $result")
            continuation.resume(result)
        } else {
            LogUtils.e("CropVideoHelper", "saveClip failed, errorCode: $errorCode")
            continuation.resumeWithException(
                Exception(
                    "saveClip errorCode: $errorCode"
                )
            )
        }
    }
}
