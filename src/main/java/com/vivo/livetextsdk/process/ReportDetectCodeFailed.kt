/*
 * Reports a failed scan to the owner's routeDatabase through onTaskResult with first argument 4,
 * then calls RouteSelector.postProcess; without a callback nothing happens. Result code -302 is
 * sent as bean code 120 with status 200, and any other code as 110 with status 110.
 */
package com.vivo.livetextsdk.process

import app.geometry.ScanResultBean
import app.session.RouteSelector
import app.util2.LiveTextLog

/**
 * @desc code相关方法
 * */
internal fun CodeProcessor.reportDetectCodeFailed(resultCode: Int, isBackground: Boolean?, bitmapId: String) {
    LiveTextLog.debug("CodeProcessor", "resultCode = $resultCode isBackGound = $isBackground ")
    callback?.also {
        val host = it.owner
        val dispatcher = host.routeDatabase
        LiveTextLog.debug(host.address as String, "Code detectCodeFailed resultCode=$resultCode bitmapid=$bitmapId")
        if (resultCode == -302){
            dispatcher?.onTaskResult(
                4,
                ScanResultBean(bitmapId, 120, codeVersion = ScanCodeManager.SDK_VERSION),
                200,bitmapId)
        }else{
            dispatcher?.onTaskResult(
                4,
                ScanResultBean(bitmapId, 110, codeVersion = ScanCodeManager.SDK_VERSION),
                110,bitmapId)
        }
        // Runs even when routeDatabase is null, because only the onTaskResult calls are null-safe.
        RouteSelector.postProcess(host)
    }
}
