/*
 * Serializes Rx signals to one subscriber, drains a request-counted queue, and converts coroutine
 * completion states to and from Result values. The emit, error and complete helpers share one
 * AtomicInteger work counter and one AtomicThrowable error holder per subscriber. Only the caller
 * that moves the counter off zero delivers a signal. A terminal event that arrives while an onNext
 * runs is delivered afterwards by the emitting thread. drainLoop pulls queued items against a
 * requested count kept in an AtomicLong.
 */
package app.settings.scroll;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.vivo.v5.webkit.DebugFlags;
import com.vivo.v5.webkit.WebView;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.LazyStandaloneCoroutine;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import functions.BinaryFunction;
import functions.MakeFontUploadTask;
import observer.ObserverCallback;
import vivo.util.VLog;
import entrance.EntranceModel;
import fontlevel.FontLevelUtils;
import torratra.LogThrottler;
import reactive.Subscriber;
import evroren.RxPlugins;
import app.sybenix.SybeNixLog;
import text2.ConcatUtils;

import static app.settings.scroll.SpringEffectHelper2.*;

/**
 * Library code (RxJava's half-serializer and queue drain helpers, kotlinx.coroutines' launch,
 * completion-state and continuation helpers) that the shrinker merged into SpringEffectHelper2;
 * nothing calls it, and the libraries on the class path hold the real code. It stays out of the
 * build.
 */
public abstract class SpringEffectHelper2LibraryCopies {
    public static Job launchCoroutine$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, BinaryFunction block, int mask, Object marker) {
        // the passed context is not used: the default one when bit 0 is set, otherwise null
        context = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : null;
        // Bit value 2 of mask swaps start for CoroutineStart.DEFAULT; for example, mask 3 gives
        // EmptyCoroutineContext and DEFAULT, and mask 0 gives a null context with the given start.
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        // A lazy start gets a LazyStandaloneCoroutine that holds the block until it is started;
        // any other start builds an active StandaloneCoroutine.
        StandaloneCoroutine coroutine = start.isLazy() ? new LazyStandaloneCoroutine(newContext, block) : new StandaloneCoroutine(newContext, true);
        // The coroutine is passed both as the receiver and as the completion of the block.
        start.invoke(block, coroutine, coroutine);
        return coroutine;
    }

    public static void drainErrorOrCompleteToObserver(Subscriber subscriber, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
                // Only the caller that finds the counter at 0 delivers the terminal event. A
                // nonzero count means an onNext is in flight, and that thread sees the raised
                // count when it decrements, then delivers the event itself.
                if (atomicInteger.getAndIncrement() == 0) {
            // terminate hands back the collected error, or null when there is none, and closes the
            // holder, so the terminal event is delivered once.
            Throwable terminate = atomicThrowable.terminate();
            if (terminate != null) {
                subscriber.onError(terminate);
            } else {
                subscriber.onComplete();
            }
        }
    }

    /**
     * Same counter rule as drainErrorOrCompleteToObserver, delivered to an ObserverCallback
     * instead.
     */
    public static void drainErrorOrCompleteToSingle(ObserverCallback observer, AtomicInteger wip, AtomicThrowable errorCollector) {
                if (wip.getAndIncrement() == 0) {
            Throwable errorTerminated = errorCollector.terminate();
            if (errorTerminated != null) {
                observer.onError(errorTerminated);
            } else {
                observer.onComplete();
            }
        }
    }

    public static void addErrorAndDrainObserver(Subscriber observer, Throwable error, AtomicInteger wip, AtomicThrowable errorCollector) {
                // addThrowable fails once the holder has been terminated. The late error then goes
                // to RxPlugins.reportUncaught, because the subscriber has already had its terminal
                // event.
                if (errorCollector.addThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errorCollector.terminate());
            }
        } else {
            RxPlugins.reportUncaught(error);
        }
    }

    public static void addErrorAndDrainSingle(ObserverCallback observerCallback, Throwable error, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
                if (atomicThrowable.addThrowable(error)) {
            if (atomicInteger.getAndIncrement() == 0) {
                observerCallback.onError(atomicThrowable.terminate());
            }
        } else {
            RxPlugins.reportUncaught(error);
        }
    }

    public static void emitNextAndDrainObserver(Subscriber observer, Object value, AtomicInteger wip, AtomicThrowable errorState) {
                // Enters only when no other signal is in flight. An item that arrives while
                // another thread emits, or after termination, is dropped.
                if (!(wip.get() == 0 && wip.compareAndSet(0, 1))) return;

        observer.onNext(value);
        // A decrement back to 0 means nothing arrived meanwhile. Example: a concurrent onComplete
        // raises the counter from 1 to 2, this decrement gives 1, and this thread then delivers
        // the completion or the error.
        if (wip.decrementAndGet() != 0) {
            Throwable errorTerminated = errorState.terminate();
            if (errorTerminated != null) {
                observer.onError(errorTerminated);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Same fast path and counter rule as emitNextAndDrainObserver, for an ObserverCallback.
     */
    public static void emitNextAndDrainSingle(ObserverCallback observer, Object data, AtomicInteger status, AtomicThrowable error) {
                if (!(status.get() == 0 && status.compareAndSet(0, 1))) return;

        observer.onNext(data);
        if (status.decrementAndGet() != 0) {
            Throwable errorTerminated = error.terminate();
            if (errorTerminated != null) {
                observer.onError(errorTerminated);
            } else {
                observer.onComplete();
            }
        }
    }

    // The high bit of the state marks completion, the low bits count requests.
    public static boolean drainLoop(long n, Subscriber subscriber, Queue queue, AtomicLong state, EntranceModel cancelled) {
        // emitted keeps only the high bit of n, so its count bits start at zero while the
        // completion flag matches. The inner loop runs until emitted reaches n, meaning the
        // requested number of items is out.
        long emitted = n & 0x8000000000000000L;
        for (;;) {
            while (emitted != n) {
                boolean stop;
                try {
                    // Cancellation is checked before each item. A check that throws passes through
                    // rethrowFatal, and a nonfatal failure is treated as a stop.
                    stop = cancelled.getAsBoolean();
                } catch (Throwable ex) {
                    rethrowFatal(ex);
                    stop = true;
                }
                if (stop) {
                    return true;
                }

                // A poll that returns nothing ends the stream with onComplete.
                Object o = queue.poll();
                if (o == null) {
                    subscriber.onComplete();
                    return true;
                }

                subscriber.onNext(o);
                emitted++;
            }

            boolean stop;
            try {
                stop = cancelled.getAsBoolean();
            } catch (Throwable ex) {
                rethrowFatal(ex);
                stop = true;
            }
            if (stop) {
                return true;
            }

            // Once the requested items are out, an empty queue also means completion.
            if (queue.isEmpty()) {
                subscriber.onComplete();
                return true;
            }

            // Re-reading state shows whether new requests came in while items were emitted.
            n = state.get();
            if (n == emitted) {
                // With no new requests, the emitted count is subtracted and only the flag bit is
                // kept. Example: state 0x8000000000000003 after 3 emits becomes
                // 0x8000000000000000. Its count bits are 0, so the method returns false and waits
                // for more requests.
                n = state.addAndGet(-(emitted & 0x7fffffffffffffffL));
                if ((n & 0x7fffffffffffffffL) == 0L) {
                    return false;
                }
                // More requests raced in, so the count restarts from zero and the flag is kept.
                emitted = n & 0x8000000000000000L;
            }
        }
    }

    public static FontLevelUtils createSpscQueue(int capacity) {
        // A negative capacity selects the unbounded linked queue with chunk size -capacity; for
        // example, -16 gives SpscLinkedArrayQueue(16). A capacity of 0 or more gives the bounded
        // SpscArrayQueue.
        if (capacity < 0) {
            return new SpscLinkedArrayQueue(-capacity);
        }
        return new SpscArrayQueue(capacity);
    }

    public static final Object resultOf(Object state, Continuation continuation) {
        Object result;
        // Any state other than CompletedExceptionally is wrapped as a success value. A
        // CompletedExceptionally becomes a failure built from the throwable held in its a.
        if (!(state instanceof CompletedExceptionally)) {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(state);
        } else {
            Result.Companion companion2 = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(((CompletedExceptionally) state).a));
        }
        return result;
    }

    public static final Object wrapResult(Object result, MakeFontUploadTask caller) {
        // On success the bare value is returned, or it is paired with caller in a
        // CompletedWithCancellation when caller is non-null. On failure the exception is wrapped
        // in CompletedExceptionally.
        Throwable exception = Result.exceptionOrNull_impl(result);

        return exception == null
                ? (caller == null ? result : new CompletedWithCancellation(result, caller))
                : new CompletedExceptionally(exception, false, 2);
    }

    public static Object wrapResult$default(Object result, MakeFontUploadTask caller, int mask) {return wrapResult(result, null);}

    public static final CancellableContinuationImpl asCancellableContinuation(Continuation continuation) {
        CancellableContinuationImpl cancellable;
        // A continuation that is not a DispatchedContinuation is always wrapped in a new
        // CancellableContinuationImpl.
        if (!(continuation instanceof DispatchedContinuation)) {
            cancellable = new CancellableContinuationImpl<>(continuation, 1);
        } else {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            cancellable = dispatched.i();
            // The one that i() returns is reused only when it is non-null and its y() is true;
            // otherwise a new CancellableContinuationImpl wraps the continuation.
            if (cancellable == null || !cancellable.y()) {
                cancellable = null;
            }
            if (cancellable == null) {
                cancellable = new CancellableContinuationImpl<>(continuation, 2);
            }
        }
        return cancellable;
    }
}
