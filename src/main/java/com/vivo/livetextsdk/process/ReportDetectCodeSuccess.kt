package com.vivo.livetextsdk.process

import app.geometry.ScanResultBean
import callback.TaskHost
import com.vivo.livetextsdk.presenter.ProcessTaskDispatcher
import app.util2.LiveTextLog

internal fun CodeProcessor.reportDetectCodeSuccess(result: ScanResultBean, bitmapId: String) {
    // Without a callback, nothing is reported and the host is not finished.
    callback?.also {
        val host = it.host
        val dispatcher = host.dispatcher as ProcessTaskDispatcher?
        LiveTextLog.debug(host.tag, "Code detectCodeSuccess")
        // Task type 4 with status 200.
        dispatcher?.onTaskResult(
            4,
            result,
            200,bitmapId)
        TaskHost.finishTask(host)
    }
}
