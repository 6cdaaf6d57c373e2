/*
 * Helpers for coroutine flows and continuations. buffer decides whether a flow needs a buffering
 * wrapper, and addToStateFlow adds to an integer state flow by compare-and-set. delay suspends the
 * caller through the dispatcher that dispatcherOf picks from the context. resumeDispatched resumes
 * a continuation either through its dispatcher or inline on the thread's event loop.
 * resumeDispatchedWithMode only forwards to resumeDispatched.
 */
package ai.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import com.vivo.v5.common.service.InvokerBase;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.concurrent.CancellationException;
import app.settings.scroll.SpringEffectHelper2;
import app.settings.scroll.SpringEffectHelper2LibraryCopies;
import app.share.ShareUtils;
import device.info.SystemPropertiesReader;
import text2.ConcatUtils;
import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.o_2;
import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.flow.e1_2;
import kotlinx.coroutines.flow.x0_2;
import kotlinx.coroutines.h1_2;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.internal.p_2;
import kotlinx.coroutines.k1_2;
import kotlinx.coroutines.l0_2;
import kotlinx.coroutines.t0_2;
import kotlinx.coroutines.t_2;
import kotlinx.coroutines.v;
import rc.l_2;
import vivo.util.VLog;

/**
 * kotlinx.coroutines internals that a shrinker merged into SdkHelper: copies of the library, kept
 * out of the build (the callers use the library itself).
 */
final class SdkHelperLibraryCopies {
    /**
     * Each marker is a distinct instance, so code can tell them apart by identity.
     */
    public static final p_2 NONE_SENTINEL = new p_2("NONE");
    public static final p_2 PENDING_SENTINEL = new p_2("PENDING");
    public static final p_2 UNDEFINED_SENTINEL = new p_2("UNDEFINED");
    public static final p_2 REUSABLE_CLAIMED_SENTINEL = new p_2("REUSABLE_CLAIMED");

    /**
     * The flow is returned unwrapped when the requested buffering needs no wrapper. For example,
     * capacity 1 with DROP_OLDEST or capacity 0 with SUSPEND returns flow itself, while capacity
     * 64 with SUSPEND is wrapped in f_2.
     */
    public static final kotlinx.coroutines.flow.b_2 buffer(e1_2 flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && bufferOverflow == BufferOverflow.DROP_OLDEST) {
            return flow;
        }
        if ((capacity == 0 || capacity == -3) && bufferOverflow == BufferOverflow.SUSPEND) {
            return flow;
        }
        return new kotlinx.coroutines.flow.internal.f_2(flow, coroutineContext, capacity, bufferOverflow);
    }
    /**
     * c stores value + i only if the value still equals what was read; otherwise it fails and the
     * loop reads again. Example: value 5 and i 2 give c(5, 7), which stores 7 unless another
     * writer changed the 5 first.
     */
    public static final void addToStateFlow(x0_2 stateFlow, int i) {
        Object value;
        // retry the compare-and-set until the increment is applied
        while (!stateFlow.c(value = stateFlow.getValue(), ((Number) value).intValue() + i)) {
        }
    }

    public static final Object delay(long timeMillis, kotlin.coroutines.c continuation) {
        // A zero or negative delay returns o_2.a at once, without suspending.
        if (timeMillis <= 0) {
            return o_2.a;
        }
        kotlinx.coroutines.h_2 cancellableContinuation = new kotlinx.coroutines.h_2(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
        cancellableContinuation.s();
        // For Long.MAX_VALUE nothing is scheduled, so the continuation stays suspended until
        // something else resumes it.
        if (timeMillis < Long.MAX_VALUE) {
            dispatcherOf(cancellableContinuation.p).b(timeMillis, cancellableContinuation);
        }
        // While the delay is waiting, r is the COROUTINE_SUSPENDED marker, which is returned so
        // the caller suspends; otherwise the delay has already ended and o_2.a is returned.
        Object r = cancellableContinuation.r();
        if (r == lc.a_2.getCOROUTINE_SUSPENDED()) {
            mc.f_2.probeCoroutineSuspended(continuation);
        }
        if (r == lc.a_2.getCOROUTINE_SUSPENDED()) {
            return r;
        }
        return o_2.a;
    }

    public static final void resumeDispatched(kotlin.coroutines.c continuation, Object result, l_2 exceptionFunction) {
        Object newExceptionWrapper;
        // Only a kotlinx.coroutines.internal.e goes through dispatch; any other continuation is
        // resumed directly in the else branch.
        if (continuation instanceof kotlinx.coroutines.internal.e) {
            kotlinx.coroutines.internal.e dispatched = (kotlinx.coroutines.internal.e) continuation;
            newExceptionWrapper = SpringEffectHelper2LibraryCopies.wrapResult(result, exceptionFunction);
            // When the dispatcher wants to dispatch for this context, the wrapped result is stored
            // in q with n set to 1, and the continuation is handed to the dispatcher.
            if (dispatched.o.w(dispatched.getContext())) {
                dispatched.q = newExceptionWrapper;
                dispatched.n = 1;
                dispatched.o.p(dispatched.getContext(), dispatched);
            } else {
                h1_2 threadLocalEventLoop = h1_2.a;
                l0_2 eventLoop = h1_2.a();
                // When E() reports true, the continuation is queued on the event loop with C
                // instead of being run here.
                if (eventLoop.E()) {
                    dispatched.q = newExceptionWrapper;
                    dispatched.n = 1;
                    eventLoop.C(dispatched);
                } else {
                    // D(true) and A(true) bracket the inline run. A must run on the failing path
                    // too, so the nested catch calls it before rethrowing.
                    eventLoop.D(true);
                    try {
                        t0_2 job = (t0_2) dispatched.getContext().get(t0_2.b_2.l);
                        // With no job or an active job, the result is delivered with the
                        // continuation's thread context installed; the old context is restored
                        // afterwards unless j0() returns false.
                        if (job == null || job.isActive()) {
                            Object contextState = dispatched.r;
                            CoroutineContext context = dispatched.p.getContext();
                            Object oldValue = ThreadContextKt.c(context, contextState);
                            k1_2 undispatched = oldValue != ThreadContextKt.a ? v.b(dispatched.p, context, oldValue) : null;
                            try {
                                dispatched.p.resumeWith(result);
                            } finally {
                                if (undispatched == null || undispatched.j0()) {
                                    ThreadContextKt.a(context, oldValue);
                                }
                            }
                        } else {
                            // A cancelled job turns the resume into a failure carrying its
                            // cancellation cause, after a t_2 wrapper's handler has been given
                            // that cause.
                            CancellationException cause = job.j();
                            if (newExceptionWrapper instanceof t_2) {
                                ((t_2) newExceptionWrapper).b.invoke(cause);
                            }
                            Result.a_2 companion = Result.Companion;
                            dispatched.resumeWith(Result.constructor_impl(kotlin.e.createFailure(cause)));
                        }
                        while (eventLoop.F()) {
                        }
                    } catch (Throwable th) {
                        try {
                            dispatched.f(th, null);
                        } catch (Throwable th2) {
                            eventLoop.A(true);
                            throw th2;
                        }
                    }
                    eventLoop.A(true);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    public static void resumeDispatchedWithMode(kotlin.coroutines.c continuation, Object obj, l_2 onCancellation, int mode) {
        // onCancellation and mode are ignored: the result is resumed as resumeDispatched does with
        // no exception function.
        resumeDispatched(continuation, obj, (l_2)null);
    }

    public static final d0_2 dispatcherOf(CoroutineContext coroutineContext) {
        d0_2 dispatcher;
        // The element under this key is used only when it is a d_2; when it is absent or of
        // another type, c0_2.a is returned.
        CoroutineContext.a_2 key = coroutineContext.get(kotlin.coroutines.d_2.b_2.l);
        if (key instanceof d0_2) {
            dispatcher = (d0_2) key;
        } else {
            dispatcher = null;
        }
        return dispatcher == null ? c0_2.a : dispatcher;
    }
}
