/*
 * Routes an InitCallback2 error report to one of two receivers, chosen by which constructor was
 * used: a BelveLiaTask held directly, or a coroutine continuation held through a weak reference.
 * For the continuation, the callback arguments are packed into an ApiResult and the coroutine
 * resumes with it. For the task, non-200 codes go to BelveLiaTask.dispatchError while the task is
 * not disposed. Otherwise the task is marked with status 4 and notified.
 */
package ai.callback

import app.geometry.ApiResult
import app.stat.ApiStat
import app.util2.LiveTextLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellableContinuation
import sdk.init.InitCallback2

internal class AiResultCallback : InitCallback2 {

    /**
     * Selects the branch in onError: 0 for a task, 2 for a continuation.
     */
    private val kind: Int
    private val target: Any

    constructor(handler: BelveLiaTask) {
        kind = 0
        target = handler
    }

    constructor(handler: CancellableContinuation<ApiResult>) {
        kind = 2
        // The weak reference keeps this callback from holding the suspended coroutine alive; once
        // it is collected, the result is only logged.
        target = WeakReference<Any>(handler)
    }

    override fun onError(resultCode: Int, message: String?, resultType: Int, errorInfo: ApiStat?, vararg data: Any?) {
        when (kind) {
            2 -> {
                LiveTextLog.error("DalteTraOperator", "onAiResult message:$message resultCode = $resultCode resultType = $resultType")
                val handler = (target as WeakReference<*>).get() as CancellableContinuation<ApiResult>?
                if (handler != null) {
                    val apiResult = ApiResult(resultCode, message, resultType, errorInfo, arrayOf(*data))
                    // Resumes with success even for error codes, so the awaiting caller must
                    // inspect resultCode in the ApiResult.
                    handler.resumeWith(kotlin.Result.success(apiResult))
                    return
                } else {
                    LiveTextLog.error("DalteTraOperator", "reference is null !!!.Make sure the Processor have not been recycled. msg is $message")
                    return
                }
            }
            else -> {
                if (resultCode != 200) {
                    val handler = target as BelveLiaTask
                    if (!handler.disposed) {
                        BelveLiaTask.dispatchError(resultCode, handler, true, message)
                        return
                    }
                    // Reached when a non-200 code arrives for a disposed task; it ends the same
                    // way as a 200 result.
                    target.result.status = 4
                    target.notifyResult(true)
                    return
                }
                val handler = target as BelveLiaTask
                handler.result.status = 4
                handler.notifyResult(true)
            }
        }
    }
}
