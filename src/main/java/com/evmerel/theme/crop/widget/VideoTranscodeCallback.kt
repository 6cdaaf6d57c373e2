/*
 * Relays transcoding results to the crop video view. On completion it passes the output path along
 * with the constructor's amount and index values. On error it logs the code, reports a load
 * failure and sends a report through FFPMHelper. Progress updates are ignored.
 */
package com.evmerel.theme.crop.widget

import com.evmerel.theme.utils.ThemeLog
import ffpm.FFPMHelper
import app.video.VideoTransCodeListener

class VideoTranscodeCallback(private val view: ThemeEditerCropVideoView, private val amount: Boolean, private val index: Int) : VideoTransCodeListener {
    override fun onProgressChanged(progress: Int, videoTime: Int) {
    }

    override fun onCompletion(targetPath: String) {
        view.dispatchOnExtractSuccess(targetPath, amount, index)
    }

    override fun onError(errorCode: Int) {
        ThemeLog.w(view.logTag, "startVideoTransCoding onError errorCode: $errorCode")
        view.reportLoadFailure()
        FFPMHelper.getInstance().reportFFPMData("10003_67", 3, 0)
    }

}
