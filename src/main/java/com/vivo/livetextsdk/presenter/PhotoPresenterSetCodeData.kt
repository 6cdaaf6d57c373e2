/*
 * Feeds a code-200, non-empty scan result to both views, sets haveQRCode on the live-text button
 * and makes the button visible.
 */
package com.vivo.livetextsdk.presenter

import android.view.View
import app.geometry.CodeLiveTextResult
import app.geometry.ScanResultBean
import com.vivo.livetextsdk.point.PointReporter

internal fun PhotoPresenter.setCodeData(data: ScanResultBean) {
    if (data.resultCode != 200) return
    val codeResults = data.results
    if (null != codeResults && codeResults.size == 0) {
        return
    }
    @Suppress("UNCHECKED_CAST")
    val codes = codeResults as List<CodeLiveTextResult>?
    photoSelectView?.setData(codes)
    mantleView?.setQrdata(codes)
    liveTextButton?.let {
        if (it.visibility != View.VISIBLE) {
            // Reported only when the button was not already visible, so a repeated result does not
            // count a second show.
            PointReporter.getLiveButtonShow().reportAppStart()
        }
    }
    photoSelectView?.visibility = View.VISIBLE
    liveTextButton?.haveQRCode = true
    liveTextButton?.makeVisible()
}
