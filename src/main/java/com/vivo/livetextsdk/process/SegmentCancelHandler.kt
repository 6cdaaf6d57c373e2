package com.vivo.livetextsdk.process

import app.daltetra.AiLog
import app.util2.LiveTextLog
import request.ApiRequest
import request.RequestImpl
import kotlin.jvm.internal.Ref

class SegmentCancelHandler(
    private val resultRef: Ref.ObjectRef<*>
) : (Throwable?) -> Unit {
    /**
     * Does nothing if no request was stored or its impl reference is null.
     */
    override fun invoke(throwable: Throwable?) {
        LiveTextLog.debug("DalteTraOperator", "segmentNER cancel")
        val result = resultRef.element as ApiRequest?
        if (result == null) {
            return
        }
        AiLog.d("Client", "setCancel api = ${result.api}")
        val requestRef = result.implRef ?: return
        // The impl may already have been collected, in which case nothing is cancelled.
        val requestImpl = requestRef.get() as RequestImpl?
        requestImpl?.cancel()
    }
}
