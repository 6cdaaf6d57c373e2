/*
 * Passes a successful ScanResultBean unchanged to the owner's routeDatabase with first argument 4
 * and status 200, then calls RouteSelector.postProcess; without a callback nothing happens.
 */
package com.vivo.livetextsdk.process

import app.geometry.ScanResultBean
import app.session.RouteSelector
import app.util2.LiveTextLog

internal fun CodeProcessor.reportDetectCodeSuccess(result: ScanResultBean, bitmapId: String) {
    callback?.also {
        val host = it.owner
        val dispatcher = host.routeDatabase
        LiveTextLog.debug(host.address as String, "Code detectCodeSuccess")
        dispatcher?.onTaskResult(
            4,
            result,
            200,bitmapId)
        RouteSelector.postProcess(host)
    }
}
