/*
 * Failed crop outcome wrapping a throwable; isCancelJob is true for CancellationException, which
 * coroutine cancellation also throws on the JVM.
 */
package com.evmerel.theme.crop.utils

import java.util.concurrent.CancellationException

data class CropFailure internal constructor(
    val throwable: Throwable,
) : CropResult(){
    val isCancelJob: Boolean
        get() = throwable is CancellationException

    override fun toString(): String = "Failure(throwable=$throwable)"
}
