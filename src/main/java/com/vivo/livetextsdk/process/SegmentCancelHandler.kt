/*
 * Acts as a coroutine cancellation callback that reads a RequestRef from a shared reference and
 * cancels the BaseRequest it points to. It stops without error when the reference, its inner
 * requestRef or the referenced request is null.
 */
package com.vivo.livetextsdk.process

import app.daltetra.AiLog
import app.util2.LiveTextLog
import request.BaseRequest
import request.RequestRef
import kotlin.jvm.internal.Ref

class SegmentCancelHandler(
    private val resultRef: Ref.ObjectRef<*>
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        LiveTextLog.debug("DalteTraOperator", "segmentNER cancel")
        val result = resultRef.element as RequestRef?
        if (result == null) {
            return
        }
        AiLog.debug("setCancel api = ${result.apiType}")
        val requestRef = result.requestRef ?: return
        val requestImpl = requestRef.get() as BaseRequest?
        requestImpl?.cancel()
    }
}
