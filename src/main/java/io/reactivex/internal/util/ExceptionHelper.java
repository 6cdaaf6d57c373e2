/*
 * Lock-free helpers that gather errors in an AtomicReference and close it with a shared terminal
 * marker. Once b has swapped the marker in, a refuses further errors and returns false.
 */
package io.reactivex.internal.util;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 异常帮助类
 */
public abstract class ExceptionHelper {

    /**
     * Terminal marker compared by identity; overriding fillInStackTrace skips capturing a stack
     * for this shared instance.
     */
    public static final Throwable a = new Throwable("No further exceptions") {

        @Override public Throwable fillInStackTrace() {
            return this;
        }
    };

    /**
     * Retries the compare-and-set until it wins; a second error turns the stored one into a
     * CompositeException, e.g. e1 then e2 gives CompositeException(e1, e2).
     */
    public static boolean a(AtomicReference<Throwable> field, Throwable exception) {
        Throwable current;

        Throwable newException;
        do {
            current = field.get();
            // the field is already terminated
            if (current == a) {
                return false;
            }
            // if there is no previous Throwable we just use it directly
            if (current == null) {
                newException = exception;
            } else {
                // otherwise need to compose
                newException = new CompositeException(current, exception);
            }
        } while (!field.compareAndSet(current, newException));
        return true;
    }

    public static Throwable b(AtomicReference<Throwable> field) {
        Throwable currentError;
        Throwable localError = ExceptionHelper.a;
        do {
            // if field already has the terminal marker, return that
            currentError = field.get();
            if (currentError == a) {
                return currentError;
            }
        } while (!field.compareAndSet(currentError, localError));
        // Returns the error held before termination, or null if none was added.
        return currentError;
    }

    /**
     * Errors are thrown, runtime exceptions are returned as they are and checked ones are wrapped,
     * so callers can write throw c(e).
     */
    public static RuntimeException c(Throwable error) {
        if (error instanceof java.lang.Error) {
            throw (java.lang.Error)error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException)error;
        }
        return new RuntimeException(error);
    }
}
