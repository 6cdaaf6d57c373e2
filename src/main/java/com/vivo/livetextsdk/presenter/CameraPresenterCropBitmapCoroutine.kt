/*
 * Runs as a two-argument suspend lambda over a CoroutineScope that is given a bitmap and corner
 * points to crop. invoke builds a fresh copy through create and starts it with a Unit result.
 * invokeSuspend then branches on label, the way a resumable coroutine state machine does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.livetextsdk.presenter

import android.graphics.Bitmap
import android.graphics.Point
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class CameraPresenterCropBitmapCoroutine(
    private val bitmap: Bitmap?,
    private val points: Array<Point?>?,
    private val presenter: CameraPresenter?,
    continuation: Continuation<Any?>?
) : SuspendLambda(
    2,
    continuation
), (CoroutineScope, Continuation<Any?>) -> Any? {
    /**
     * Resume state: 0 is the first entry and 1 is a resume that carries a Bitmap result;
     * invokeSuspend rejects any other value with IllegalStateException.
     */
    var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as CameraPresenterCropBitmapCoroutine).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy keeps bitmap and points, takes a null presenter and is bound to the new
        // completion, so each invoke runs on its own instance.
        return CameraPresenterCropBitmapCoroutine(
            bitmap,
            points,
            null,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label == 0) {
            // A failed start Result is rethrown here before anything else runs.
            result.getOrThrow()
            // 该实现不可用，直接抛出空指针
            throw NullPointerException()
        }
        if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val bitmap = result.getOrThrow() as Bitmap
        throw NullPointerException()
    }
}
