/*
 * Runs as a two-argument suspend lambda that carries an offline OCR result wrapper for the
 * document presenter. invoke hands a fresh copy from create straight to invokeSuspend with a Unit
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.livetextsdk.presenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.geometry.OfflineOcrResultWrap

internal class VivoDocProcessOcrByJsonCoroutine(
    private val presenter: VivoDocPresenter?,
    private val wrapBean: OfflineOcrResultWrap?,
    continuation: Continuation<Any?>?
) : SuspendLambda(
    2,
    continuation
), (CoroutineScope, Continuation<Any?>) -> Any? {

    var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as VivoDocProcessOcrByJsonCoroutine).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy holds the same wrapper, a null presenter and the new completion, so each invoke
        // gets its own instance.
        return VivoDocProcessOcrByJsonCoroutine(
            null,
            wrapBean,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any label other than 0 is rejected, since this state machine has only its first entry.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failed start Result is rethrown here, ahead of the body.
        result.getOrThrow()
        // 该实现不可用，直接抛出空指针
        throw NullPointerException()
    }
}
