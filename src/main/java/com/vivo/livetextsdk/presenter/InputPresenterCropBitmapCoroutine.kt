/*
 * Runs as a two-argument suspend lambda given a bitmap and points to crop. invoke starts a fresh
 * copy made by create, and invokeSuspend branches on label. Exceptions raised inside either try
 * block are caught and logged under the InputPresenter tag, and the coroutine then completes with
 * Unit instead of failing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.livetextsdk.presenter

import android.graphics.Bitmap
import android.graphics.Point
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import support.SuspendUtils
import logging.LogUtils

internal class InputPresenterCropBitmapCoroutine(
    private val presenter: InputPresenter?,
    private val bitmap: Bitmap,
    private val points: Array<out Point?>,
    continuation: Continuation<Any?>?
) : SuspendLambda(
    2,
    continuation
), (CoroutineScope, Continuation<Any?>) -> Any? {
    /**
     * Holds state across a suspension; on a resume at label 1 it goes to SuspendUtils.restore
     * before the result is read.
     */
    var savedState: Any? = null
    var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as InputPresenterCropBitmapCoroutine).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return InputPresenterCropBitmapCoroutine(
            null,
            bitmap,
            points,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        val e: Exception
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            SuspendUtils.restore(savedState)
            e = try {
                // The cast sits inside the try, so a result that is not a Bitmap ends up logged as
                // a ClassCastException rather than thrown.
                val bitmap = result.getOrThrow() as Bitmap
                throw NullPointerException()
            } catch (e1: Exception) {
                e1
            }
        } else {
            // A failed start Result is rethrown here, outside the try, so that failure escapes and
            // is never logged.
            result.getOrThrow()
            // 该实现不可用，异常在此被捕获并记录
            e = try {
                throw NullPointerException()
            } catch (e1: Exception) {
                e1
            }
        }
        // Both branches meet here with the caught exception, which goes into the message text, and
        // the method returns Unit.
        LogUtils.info("InputPresenter", "cropBitmap e= $e")
        return Unit
    }
}
