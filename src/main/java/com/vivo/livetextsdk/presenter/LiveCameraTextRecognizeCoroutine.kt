/*
 * Runs as a two-argument suspend lambda over a bitmap, its points and an optional corner array for
 * text recognition on the live camera path. invoke starts a fresh copy built by create, and
 * invokeSuspend dispatches on label: 0 for the first entry, 1 for a resume with a Bitmap result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.livetextsdk.presenter

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class LiveCameraTextRecognizeCoroutine(
    private val bitmap: Bitmap,
    private val points: Array<out Point?>,
    private val presenter: LiveCameraTextPresenter?,
    private val corner: FloatArray?,
    continuation: Continuation<Any?>?
) : SuspendLambda(
    2,
    continuation
), (CoroutineScope, Continuation<Any?>) -> Any? {
    /**
     * Only 0 and 1 are accepted; any other value makes invokeSuspend throw IllegalStateException.
     */
    var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as LiveCameraTextRecognizeCoroutine).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy keeps bitmap, points and corner, takes a null presenter and is bound to the new
        // completion.
        return LiveCameraTextRecognizeCoroutine(
            bitmap,
            points,
            null,
            corner,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label == 0) {
            result.getOrThrow()
            // 该实现不可用，直接抛出空指针
            throw NullPointerException()
        }
        if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The resumed result may be null. A null bitmap skips the block and completes with Unit,
        // while a non-null one reaches the throw.
        val bitmap = result.getOrThrow() as Bitmap?
        if (bitmap != null) {
            Matrix()
            bitmap.width
            throw NullPointerException()
        }
        return Unit
    }
}
