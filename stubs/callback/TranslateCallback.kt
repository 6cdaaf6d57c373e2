// Stands in for the AI engine's translation callback: it resumes the waiting coroutine with the
// engine's answer.
package callback

import app.geometry.ApiResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TranslateCallback(private val continuation: CancellableContinuation<ApiResult>) {
    fun onResult(result: ApiResult) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
