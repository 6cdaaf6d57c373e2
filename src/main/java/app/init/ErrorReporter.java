package app.init;

import androidx.compose.ui.platform.h_2;

/**
 * A simple callback interface for interacting with uncaught exceptions.
 */
public interface ErrorReporter {
    /**
     * Shared reporter that every NamedThreadFactory uses as its errorHandler.
     */
    h_2 defaultHandler = new h_2();


    /** Called with a Throwable that escaped a task running on a worker thread. */
    void reportError(Throwable t);
}
