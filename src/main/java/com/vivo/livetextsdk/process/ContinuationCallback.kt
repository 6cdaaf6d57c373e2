/*
 * Turns the single callback of a ResultCallback into the resumption of a suspended coroutine with
 * an ApiResult. On a null result, or if reading its fields throws, it resumes with ApiResult(-100,
 * -1). Otherwise the result's code, message and type go into the ApiResult. If the coroutine can
 * no longer be reached, each path logs an error instead of resuming.
 */
package com.vivo.livetextsdk.process

import com.vivo.daltetra.cv.local.api.VisionResult
import common.ResultCallback
import kotlinx.coroutines.CancellableContinuation
import app.util2.LiveTextLog
import app.geometry.ApiResult
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

class ContinuationCallback(
    cancellableContinuation: CancellableContinuation<ApiResult>
) : ResultCallback() {
    /**
     * The weak reference keeps this callback from holding the waiting coroutine alive, so get()
     * may return null and the elvis branch logs instead of resuming; resume returns Unit, so the
     * elvis only fires on that null.
     */
    private val continuationRef: WeakReference<CancellableContinuation<ApiResult>> =
        WeakReference(cancellableContinuation)

    override fun onCallBack(result: Any?) {
        val aiResult = result as VisionResult?
        val continuation = continuationRef
        if (aiResult == null) {
            continuation.get()?.resume(ApiResult(-100, -1))
                ?: LiveTextLog.error("DalteTraOperator", "Export reference is null !!!.Make sure the Processor have not been recycled.")
            return
        }
        try {
            val resultCode = aiResult.A
            val msg = aiResult.z
            val resultType = aiResult.t
            val results = aiResult.v
            val bitmap = aiResult.x
            LiveTextLog.debug("DalteTraOperator", "onAiResult Export message:$msg resultCode = $resultCode resultType = $resultType  results=$results")
            // A non-null bitmap takes priority: the array then holds only the bitmap, and the
            // results value is dropped; otherwise the array holds the results value.
            val resultArray = if (bitmap != null) arrayOf<Any?>(bitmap) else arrayOf<Any?>(results)
            continuation.get()?.resume(ApiResult(resultCode, msg, resultType, null, resultArray))
                ?: LiveTextLog.error("DalteTraOperator", "Export reference is null !!!.Make sure the Processor have not been recycled. msg is $msg")
        } catch (e: Exception) {
            // Any failure while reading the result's fields ends in the same error result used for
            // a null input.
            continuation.get()?.resume(ApiResult(-100, -1))
                ?: LiveTextLog.error("DalteTraOperator", "Export reference is null !!!.Make sure the Processor have not been recycled.")
        }
    }
}
