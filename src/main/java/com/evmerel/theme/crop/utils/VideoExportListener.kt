/*
 * Relays transcoding callbacks to the crop view's UI thread through View.post, wrapping the
 * helper, the callback and the path or error code in a runnable. Progress is posted only when
 * reportProgress is true, and the total value is not passed on.
 */
package com.evmerel.theme.crop.utils

import androidx.activity.o_2
import app.theme.dispatch.DispatchRunnable
import app.video.VideoTransCodeListener

class VideoExportListener(val helper: CropVideoHelper, val successCallback: (String) -> Unit, val errorCallback: (Int) -> Unit, val reportProgress: Boolean) : VideoTransCodeListener {
    override fun onCompletion(targetPath: String) {
        helper.cropView.post(DispatchRunnable(helper, successCallback, targetPath, 7))
    }

    override fun onError(errorCode: Int) {
        helper.cropView.post(o_2(helper, errorCallback, errorCode, 10))
    }

    override fun onProgressChanged(progress: Int, total: Int) {
        if (reportProgress) {
            helper.cropView.post(CropProgressRunnable(helper, progress, 1))
        }
    }
}
