/*
 * Keeps backpressure request counters with saturating arithmetic, builds and cancels coroutine
 * scopes, yields or starts coroutines through their interceptor, and finds zip file headers by
 * name and decodes or encodes entry names. The counter functions share one scheme: Long.MAX_VALUE
 * means unbounded and is never changed, and producedCancel and addRequestCancel also leave
 * Long.MIN_VALUE as it is, for a cancelled counter. Each update retries compareAndSet until no
 * other thread changed the value in between. getFileHeader relies on findFileHeaderExact, which
 * does the checks and the scan.
 */
package app.responsive

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import android.view.WindowManager

import app.coroutine.CoroutineProbes
import app.grid.GridDelegateUtils
import app.grid.ResponsiveState
import app.job.JobFactory
import app.util.AppUtils
import app.zipcharset.ZipCharsets
import app.zipmodel.AbstractFileHeader
import app.zipmodel.FileHeader
import app.zipmodel.Zip64ExtendedInfo
import app.zipmodel.ZipModel

import com.evmerel.theme.LogHelper
import com.torviria.core.utils.VLogUtils

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.e2_2
import kotlinx.coroutines.internal.d_2
import kotlinx.coroutines.internal.f_2
import kotlinx.coroutines.internal.m_2
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.x1_2

import net.lingala.zip4j.exception.ZipException

/*
 * Functions that the decompiler folded into ResponsiveUtils but that are copies of library code:
 * RxJava's BackpressureHelper, kotlinx.coroutines (coroutineScope, CoroutineScope, MainScope, yield,
 * startCoroutineCancellable) and zip4j's HeaderUtil. Callers use the libraries; this file stays out of
 * the build (tools/whole-tree-excluded.txt).
 */

/** Saturating multiplication: returns Long.MAX_VALUE on overflow. */
fun multiplyCap(first: Long, second: Long): Long {
    val product = first * second
    // When both values are non-negative and below 2^31 the product is below 2^62, so the division
    // check is skipped; otherwise a wrapped product fails it, e.g. 2^32 * 2^32 wraps to 0, and 0 /
    // 2^32 is not 2^32.
    if ((first or second) ushr 31 != 0L && product / first != second) {
        return Long.MAX_VALUE
    }
    return product
}

/** Saturating addition: returns Long.MAX_VALUE on overflow. */
fun addCap(first: Long, second: Long): Long {
    val sum = first + second
    // A sum that wraps past Long.MAX_VALUE turns negative and is capped, e.g. Long.MAX_VALUE + 1
    // gives Long.MAX_VALUE.
    return if (sum < 0L) Long.MAX_VALUE else sum
}

/** Atomically adds to the requested amount and returns the previous value. */
fun addRequest(requested: AtomicLong, amount: Long): Long {
    var current: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            // An unbounded counter stays unbounded; the caller gets Long.MAX_VALUE as the previous
            // value.
            return Long.MAX_VALUE
        }
    } while (!requested.compareAndSet(current, addCap(current, amount)))
    return current
}

/** Like [addRequest], but leaves a cancelled (Long.MIN_VALUE) or unbounded amount untouched. */
fun addRequestCancel(requested: AtomicLong, amount: Long) {
    var current: Long
    do {
        current = requested.get()
        if (current == Long.MIN_VALUE) {
            return
        }
        if (current == Long.MAX_VALUE) {
            return
        }
    } while (!requested.compareAndSet(current, addCap(current, amount)))
}

/** Atomically subtracts the produced amount from the requested amount. */
fun produced(requested: AtomicLong, amount: Long) {
    var current: Long
    var update: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return
        }
        update = current - amount
        // Producing more than was requested is handed to the call below as an
        // IllegalStateException and the counter is clamped to zero, e.g. 3 requested and 5
        // produced gives -2, stored as 0.
        if (update < 0L) {
            androidx.vectordrawable.graphics.drawable.a.A(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
    } while (!requested.compareAndSet(current, update))
}

/** Like [produced], but keeps a cancelled (Long.MIN_VALUE) amount and returns the new value. */
fun producedCancel(requested: AtomicLong, amount: Long): Long {
    var current: Long
    var update: Long
    do {
        current = requested.get()
        if (current == Long.MIN_VALUE) {
            return Long.MIN_VALUE
        }
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        update = current - amount
        if (update < 0L) {
            androidx.vectordrawable.graphics.drawable.a.A(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
    } while (!requested.compareAndSet(current, update))
    // The value stored, not the previous one, is returned, so callers can see the counter reach
    // zero.
    return update
}

fun <R> coroutineScope(block: suspend CoroutineScope.() -> R, continuation: Continuation<R>): Any? {
    val scopeCoroutine = q_2(continuation, continuation.context)
    // The result is passed on as it is: either the block's value or COROUTINE_SUSPENDED.
    val result = d0_2.X(scopeCoroutine, scopeCoroutine, block)
    if (result === COROUTINE_SUSPENDED) {
        CoroutineProbes.probeCoroutineSuspended(continuation)
    }
    return result
}

fun createCoroutineScope(context: CoroutineContext): d_2 {
    // The scope always gets a Job; a context without one gets AppUtils.createJob() added, so
    // cancelScope can find it.
    val resolvedContext = if (context[Job] != null) context else context + AppUtils.createJob()
    return d_2(resolvedContext)
}

fun CoroutineScope.cancelScope(cause: CancellationException?) {
    // A scope without a Job cannot be cancelled, and an IllegalStateException is thrown instead of
    // silently doing nothing.
    val job = coroutineContext[Job]
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * A scope with no Job counts as active.
 */
fun CoroutineScope.isScopeActive(): Boolean = coroutineContext[Job]?.isActive ?: true

fun createMainScope(): d_2 {
    return d_2(JobFactory.newJob() + m_2.a_4)
}

fun yieldCoroutine(continuation: ContinuationImpl): Any {
    val context = continuation.context
    // The context is checked before any dispatch, so yielding also notices a cancelled job.
    AppUtils.ensureActive(context)

    val intercepted = continuation.intercepted()
    // Without an f_2 interceptor there is nothing to dispatch through, and the function returns
    // Unit without suspending.
    val dispatch = if (intercepted is f_2<*>) intercepted else null
    val resumeResult: Any
    if (dispatch != null) {
        val dispatcher: CoroutineDispatcher = dispatch.u_2
        // When the dispatcher needs a dispatch, the continuation is queued on it and the caller
        // suspends until it runs again.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatch.w = Unit
            dispatch.t = 1
            dispatcher.dispatch(context, dispatch)
            resumeResult = COROUTINE_SUSPENDED
        } else {
            val yieldContext = e2_2(e2_2.t)
            val augmentedContext = context + yieldContext
            dispatch.w = Unit
            dispatch.t = 1
            dispatcher.dispatch(augmentedContext, dispatch)
            // Dispatching with the e2_2 element added decides the path: while its s flag stays
            // false the call suspends; once it is set, the current event loop's queue is
            // consulted.
            resumeResult = if (yieldContext.s) {
                val eventLoop = x1_2.a()
                val queue = eventLoop.v_2
                if (queue != null && !queue.isEmpty()) {
                    if (eventLoop.W()) {
                        dispatch.w = Unit
                        dispatch.t = 1
                        // The continuation goes to the event loop's queue and the caller suspends.
                        eventLoop.T(dispatch)
                        COROUTINE_SUSPENDED
                    } else {
                        // Otherwise the continuation runs here, and the loop keeps running while
                        // Y() returns true; S(true) follows on both the normal and the failing
                        // path.
                        eventLoop.V(true)
                        try {
                            dispatch.run()
                            while (eventLoop.Y()) {
                            }
                        } catch (ex: Throwable) {
                            try {
                                // An exception from the run is handed to the continuation; only an
                                // exception thrown by that handler propagates.
                                dispatch.i(ex, null)
                            } catch (ex2: Throwable) {
                                eventLoop.S(true)
                                throw ex2
                            }
                        }
                        eventLoop.S(true)
                        Unit
                    }
                } else {
                    Unit
                }
            } else {
                COROUTINE_SUSPENDED
            }
        }
    } else {
        resumeResult = Unit
    }
    if (resumeResult === COROUTINE_SUSPENDED) {
        CoroutineProbes.probeCoroutineSuspended(continuation)
    }
    // Only COROUTINE_SUSPENDED or Unit leave this function.
    if (resumeResult === COROUTINE_SUSPENDED) {
        return resumeResult
    }
    return Unit
}

fun startCancellable(continuation: Continuation<Unit>, completion: Continuation<*>) {
    try {
        val intercepted = continuation.intercepted()
        kotlinx.coroutines.internal.a.e(null, Result.success(Unit), intercepted)
    } catch (e: Throwable) {
        // A failure while starting is reported to the completion first and then rethrown to the
        // caller.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    try {
        // The block is created with its receiver and completion, intercepted, and then resumed
        // with Unit.
        val intercepted = block.createCoroutineUnintercepted(receiver, completion).intercepted()
        kotlinx.coroutines.internal.a.e(null, Result.success(Unit), intercepted)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

@Throws(ZipException::class)
fun getFileHeader(zipModel: ZipModel?, fileName: String?): FileHeader? {
    // The lookup is tried three times: as given, with backslashes turned into slashes, then with
    // slashes turned into backslashes, e.g. "dir\a.txt" is tried as "dir\a.txt", "dir/a.txt",
    // "dir\a.txt".
    var toReturn = findFileHeaderExact(zipModel, fileName)
    if (toReturn == null) {
        val replaceFileName = fileName!!.replace("\\", "/")
        toReturn = findFileHeaderExact(zipModel, replaceFileName)
        if (toReturn == null) {
            toReturn = findFileHeaderExact(zipModel, replaceFileName.replace("/", "\\"))
        }
    }
    return toReturn
}

@Throws(ZipException::class)
fun findFileHeaderExact(zipModel: ZipModel?, fileName: String?): FileHeader? {
    // A null model, a name failing the J check, a null central directory and a null header list
    // each throw ZipException; an empty list returns null instead.
    if (zipModel == null) {
        throw ZipException("zip model is null, cannot determine file header with exact match for fileName: " + fileName)
    }
    if (!d0_2.J(fileName)) {
        throw ZipException("file name is null, cannot determine file header with exact match for fileName: " + fileName)
    }
    val centralDirectory = zipModel.centralDirectory
        ?: throw ZipException("central directory is null, cannot determine file header with exact match for fileName: " + fileName)
    val fileHeaders: List<FileHeader> = centralDirectory.primary
        ?: throw ZipException("file Headers are null, cannot determine file header with exact match for fileName: " + fileName)
    if (fileHeaders.isEmpty()) {
        return null
    }
    for (fileHeader in fileHeaders) {
        val headerFileName = fileHeader.fileName
        // Matching is exact and case-sensitive; headers whose names fail the same check are
        // skipped, and with duplicate names the first header in the list wins.
        if (!d0_2.J(headerFileName) || fileName != headerFileName) {
            continue
        }
        return fileHeader
    }
    return null
}

fun decodeBytes(rawBytes: ByteArray, useUtf8: Boolean, charset: Charset?): String {
    // An explicit charset wins over the UTF-8 flag, which wins over Cp437.
    if (charset != null) {
        return String(rawBytes, charset)
    }
    if (useUtf8) {
        return String(rawBytes, ZipCharsets.UTF8_CHARSET)
    }
    return try {
        String(rawBytes, Charset.forName("Cp437"))
    } catch (exception: Exception) {
        // Where Cp437 cannot be loaded, the platform default charset decodes the bytes.
        String(rawBytes)
    }
}

fun encodeString(text: String, charset: Charset?): ByteArray {
    return if (charset == null) {
        // Without a charset ZipCharsets.DEFAULT_CHARSET is used, not the platform default.
        text.toByteArray(ZipCharsets.DEFAULT_CHARSET)
    } else {
        text.toByteArray(charset)
    }
}

/** Sums the sizes of all headers, preferring the ZIP64 value when it is set. */
fun totalCompressedSize(fileHeaders: List<*>): Long {
    var total: Long = 0
    val it = fileHeaders.iterator()
    while (it.hasNext()) {
        // Every element is cast to FileHeader, so a list holding anything else throws
        // ClassCastException.
        val fileHeader: AbstractFileHeader = it.next() as FileHeader
        val zip64ExtendedInfo: Zip64ExtendedInfo? = fileHeader.zip64ExtendedInfo
        if (zip64ExtendedInfo != null) {
            val size = zip64ExtendedInfo.compressedSize
            // A ZIP64 size of zero or less falls back to the header's own compressedSize, e.g.
            // ZIP64 size 0 with header size 120 adds 120.
            if (size > 0L) {
                total += size
                continue
            }
        }
        total += fileHeader.compressedSize
    }
    return total
}
