package app.init;

import android.util.Log;

/**
 * A simple callback interface for interacting with uncaught exceptions.
 */
public interface ErrorReporter {
    /**
     * Shared reporter that every NamedThreadFactory uses as its errorHandler: it logs the
     * throwable when error logging is enabled for the tag.
     */
    ErrorReporter defaultHandler = t -> {
        if (t != null && Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", t);
        }
    };


    /** Called with a Throwable that escaped a task running on a worker thread. */
    void reportError(Throwable t);
}
