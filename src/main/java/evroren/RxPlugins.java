package evroren;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * Utility entry points for creating schedulers and reporting errors that cannot be delivered to
 * any subscriber.
 */
public final class RxPlugins {

    /**
     * Runs the callable once. A null result fails requireNonNull. Any throwable goes through
     * ExceptionHelper.wrapOrThrow, so checked exceptions surface unchecked.
     */
    public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
        try {
            Scheduler v = scheduler.call();
            Objects.requireNonNull(v, "Scheduler Callable result can't be null");
            return v;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Prints the given throwable and hands it to the current thread's uncaught exception handler,
     * wrapping it into an io.reactivex.exceptions.UndeliverableException unless it is one of the
     * well-known error types.
     *
     * @param error the error to report; null is replaced by a NullPointerException
     */
    public static void reportUncaught(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These types pass through unwrapped. Any other error is wrapped in
            // UndeliverableException.
            boolean w = error instanceof OnErrorNotImplementedException
                    || error instanceof MissingBackpressureException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof CompositeException;
            if (!w) {
                error = new UndeliverableException(error);
            }
        }
        // The trace is printed before the handler runs, so it appears even if the handler ends the
        // process.
        error.printStackTrace();

        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, error);

    }
}
