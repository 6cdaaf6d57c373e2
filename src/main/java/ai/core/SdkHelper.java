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
 * The overridden methods from the implemented interface do nothing, and b always returns false.
 */
public class SdkHelper implements com.vivo.vivoblurview.c {

    public static String tag = "DalteTra";

    /**
     * Each level is a bit mask that holds every bit of the levels below it, e.g. DEBUG 31 =
     * 0b11111 contains INFO 15 = 0b1111, so enabling a level also enables all less verbose ones.
     */
    private static final int DEBUG_LEVEL_VERBOSE = 63;
    private static final int DEBUG_LEVEL_DEBUG = 31;
    private static final int DEBUG_LEVEL_INFO = 15;
    private static final int DEBUG_LEVEL_WARN = 7;
    private static final int DEBUG_LEVEL_ERROR = 3;
    /**
     * 31 passes the DEBUG, INFO, WARN and ERROR checks but not VERBOSE, because 63 needs bit 32,
     * which is unset.
     */
    public static int debugFlags = 31;

    public static ConnectivityManager connectivityManager;

    public static void logVerbose(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_VERBOSE)) {
            VLog.v(tag + '-' + msgTag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_DEBUG)) {
            VLog.d(tag, msg);
        }
    }

    public static void logDebugWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_DEBUG)) {
            VLog.d(tag + '-' + msgTag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_INFO)) {
            VLog.i(tag, msg);
        }
    }

    public static void logInfoWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_INFO)) {
            VLog.i(tag + '-' + msgTag, msg);
        }
    }


    public static void logError(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_ERROR)) {
            VLog.e(tag, msg);
        }
    }

    public static void logErrorWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_ERROR)) {
            VLog.e(tag + '-' + msgTag, msg);
        }
    }

    public static void logErrorWithThrowable(String msgTag, String msg, Throwable throwable) {
        if (isDebugEnabled(DEBUG_LEVEL_ERROR)) {
            VLog.e(tag + '-' + msgTag, msg, throwable);
        }
    }

    public static void logWarn(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_WARN)) {
            VLog.w(tag, msg);
        }
    }

    public static void logWarnWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_WARN)) {
            VLog.w(tag + '-' + msgTag, msg);
        }
    }

    /**
     * A level passes only when every bit of its mask is set in debugFlags. If a property is
     * missing, its "unknow" default equals neither "true" nor "1", so the check is denied. Both
     * properties are read again on every rejected call.
     */
    public static boolean isDebugEnabled(int requiredLevel) {
        if ((debugFlags & requiredLevel) == requiredLevel) {
            return true;
        }

        // also allowed when the debug property is set on a rooted device
        return TextUtils.equals("true",
                SystemPropertiesReader.getProperty("persist.daltetra.debug", "unknow"))
                && (TextUtils.equals("1",
                SystemPropertiesReader.getProperty("persist.sys.is_root", "unknow")));
    }


    public Context getAppContext(){
        return ShareUtils.getInstance().context;
    }

    /**
     * An impl that is itself an InvocationHandler is rejected rather than wrapped. A null impl
     * only logs a warning and still gets a proxy.
     */
    public static Object createProxy(Class cls, Object impl) {
        Object obj = null;
        if (null != impl && InvocationHandler.class.isInstance(impl)) {
            throw new IllegalArgumentException("invocation handler use createDetail");
        }
        if (null == impl) {
            SpringEffectHelper2.logWarning("ProxyService", cls + " create proxy with null obj");
        }
        obj = createProxyWithHandler(cls, new InvokerBase(impl));
        return obj;
    }

    /**
     * Proxy.newProxyInstance accepts only interfaces, so other classes fail here first. cls must
     * be visible to SdkHelper's class loader.
     */
    public static Object createProxyWithHandler(Class cls, InvocationHandler handler) {
        if (cls.isInterface()) {
            return Proxy.newProxyInstance(SdkHelper.class.getClassLoader(), new Class[]{cls},
                    handler);
        }
        throw new IllegalArgumentException("class must be interface!");
    }

    public SdkHelper(ConcatUtils concatUtils) {}

    /**
     * The ConnectivityManager is kept in a static field shared by every instance. If there is no
     * context yet, it stays null and getConnectivityManager tries again later.
     */
    public SdkHelper(){
        if (getAppContext() != null) {
            connectivityManager = (ConnectivityManager) getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }
    }
    public static SdkHelper sInstance;

    public static boolean hasInitialized;
    public static boolean supportReport;
    public static boolean reportEnabled;
    public static long lastReportTime;

    public static final p_2 NONE_SENTINEL = new p_2("NONE");
    public static final p_2 PENDING_SENTINEL = new p_2("PENDING");
    public static final p_2 UNDEFINED_SENTINEL = new p_2("UNDEFINED");
    public static final p_2 REUSABLE_CLAIMED_SENTINEL = new p_2("REUSABLE_CLAIMED");

    public ConnectivityManager getConnectivityManager() {
        if (null != connectivityManager) {
            return connectivityManager;
        }
        if (getAppContext() != null) {
            connectivityManager = (ConnectivityManager) getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    @Override
    public void release() {

    }

    @Override
    public void a(Bitmap bitmap, Bitmap bitmap2) {

    }

    @Override
    public boolean b(Context context, Bitmap bitmap, float v) {
        return false;
    }

    /**
     * Matching capacity and overflow pairs return the same flow object unwrapped, e.g. capacity 1
     * with DROP_OLDEST or 0 with SUSPEND. Every other pair is wrapped in a new f_2.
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
     * Concurrent callers each get their increment applied once. The stored value must be a Number,
     * and int addition wraps, e.g. Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE. A negative i
     * subtracts.
     */
    public static final void addToStateFlow(x0_2 stateFlow, int i) {
        Object value;
        // retry the compare-and-set until the increment is applied
        while (!stateFlow.c(value = stateFlow.getValue(), ((Number) value).intValue() + i)) {
        }
    }

    /**
     * A zero or negative delay returns at once without suspending. For Long.MAX_VALUE no timer is
     * scheduled at all.
     */
    public static final Object delay(long timeMillis, kotlin.coroutines.c continuation) {
        if (timeMillis <= 0) {
            return o_2.a;
        }
        kotlinx.coroutines.h_2 cancellableContinuation = new kotlinx.coroutines.h_2(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
        cancellableContinuation.s();
        if (timeMillis < Long.MAX_VALUE) {
            dispatcherOf(cancellableContinuation.p).b(timeMillis, cancellableContinuation);
        }
        Object r = cancellableContinuation.r();
        if (r == lc.a_2.getCOROUTINE_SUSPENDED()) {
            mc.f_2.probeCoroutineSuspended(continuation);
        }
        if (r == lc.a_2.getCOROUTINE_SUSPENDED()) {
            return r;
        }
        return o_2.a;
    }

    /**
     * A continuation that is not a kotlinx.coroutines.internal.e is resumed directly on the
     * calling thread. Otherwise q and n are set before the continuation is handed to the
     * dispatcher or queued on the event loop, because the hand-off reads them.
     */
    public static final void resumeDispatched(kotlin.coroutines.c continuation, Object result, l_2 exceptionFunction) {
        Object newExceptionWrapper;
        if (continuation instanceof kotlinx.coroutines.internal.e) {
            kotlinx.coroutines.internal.e dispatched = (kotlinx.coroutines.internal.e) continuation;
            newExceptionWrapper = SpringEffectHelper2.wrapResult(result, exceptionFunction);
            if (dispatched.o.w(dispatched.getContext())) {
                dispatched.q = newExceptionWrapper;
                dispatched.n = 1;
                dispatched.o.p(dispatched.getContext(), dispatched);
            } else {
                h1_2 threadLocalEventLoop = h1_2.a;
                l0_2 eventLoop = h1_2.a();
                if (eventLoop.E()) {
                    dispatched.q = newExceptionWrapper;
                    dispatched.n = 1;
                    eventLoop.C(dispatched);
                } else {
                    // Every path after D(true) reaches A(true) exactly once, including the path
                    // where f rethrows.
                    eventLoop.D(true);
                    try {
                        t0_2 job = (t0_2) dispatched.getContext().get(t0_2.b_2.l);
                        // A missing or active job resumes with the given result. A cancelled job
                        // first passes its cause to the t_2 handler, then resumes with a failure
                        // carrying that cause.
                        if (job == null || job.isActive()) {
                            Object contextState = dispatched.r;
                            CoroutineContext context = dispatched.p.getContext();
                            Object oldValue = ThreadContextKt.c(context, contextState);
                            k1_2 undispatched = oldValue != ThreadContextKt.a ? v.b(dispatched.p, context, oldValue) : null;
                            try {
                                dispatched.p.resumeWith(result);
                            } finally {
                                // The finally block restores the previous thread context even when
                                // resumeWith throws. It is skipped only when undispatched is
                                // non-null and its j0 returns false.
                                if (undispatched == null || undispatched.j0()) {
                                    ThreadContextKt.a(context, oldValue);
                                }
                            }
                        } else {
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

    /**
     * onCancellation and mode are not passed on, so this always behaves like resumeDispatched with
     * a null handler.
     */
    public static void resumeDispatchedWithMode(kotlin.coroutines.c continuation, Object obj, l_2 onCancellation, int mode) {
        resumeDispatched(continuation, obj, (l_2)null);
    }

    /**
     * Falls back to c0_2.a when the context holds no d0_2 element, so the result is never null.
     */
    public static final d0_2 dispatcherOf(CoroutineContext coroutineContext) {
        d0_2 dispatcher;
        CoroutineContext.a_2 key = coroutineContext.get(kotlin.coroutines.d_2.b_2.l);
        if (key instanceof d0_2) {
            dispatcher = (d0_2) key;
        } else {
            dispatcher = null;
        }
        return dispatcher == null ? c0_2.a : dispatcher;
    }
}
