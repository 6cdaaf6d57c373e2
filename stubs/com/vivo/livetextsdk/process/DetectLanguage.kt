// Stands in for the LiveText SDK's language detection: asks the translation frame which language
// text is in and waits for the answer; cancelling the coroutine cancels the request.
package com.vivo.livetextsdk.process

import app.geometry.ApiResult
import callback.TranslateCallback
import com.vivo.daltetra.nmt.NmtFrame
import frame.FrameManager
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal suspend fun detectLanguage(text: String, params: HashMap<String, String>): ApiResult =
    suspendCancellableCoroutine { continuation ->
        val nmtFrame = FrameManager.getInstance().getFrameHolder("nmt/")?.getFrame() as NmtFrame
        val taskRef = Ref.ObjectRef<String?>()
        taskRef.element = nmtFrame.langDetect(text, TranslateCallback(continuation), 5000L, params)
        continuation.invokeOnCancellation(CancelHandler(taskRef, nmtFrame, 0))
    }
