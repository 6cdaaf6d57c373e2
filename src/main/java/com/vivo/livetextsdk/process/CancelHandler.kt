/*
 * Acts as a coroutine cancellation callback: it logs which kind of task was cancelled and, if the
 * shared reference holds a string, passes that string to translator.a.
 */
package com.vivo.livetextsdk.process

import com.vivo.daltetra.nmt.NmtFrame
import app.util2.LiveTextLog
import kotlin.jvm.internal.Ref

// Mode 0 cancels a language detection task, any other mode a translation task
class CancelHandler(
    private val resultRef: Ref.ObjectRef<*>,
    private val translator: NmtFrame,
    private val mode: Int
) : (Throwable?) -> Unit {
    /**
     * Both branches differ only in their log tag text, and a null element, as when the reference
     * was never filled, skips the call to translator.a.
     */
    override fun invoke(throwable: Throwable?) {
        when (mode) {
            0 -> {
                LiveTextLog.debug("DalteTraOperator", "langDetectV2 cancel")
                (resultRef.element as String?)?.let { translator.a(it) }
            }
            else -> {
                LiveTextLog.debug("DalteTraOperator", "translateV2 cancel")
                (resultRef.element as String?)?.let { translator.a(it) }
            }
        }
    }
}
