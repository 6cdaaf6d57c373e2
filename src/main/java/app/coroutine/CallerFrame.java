package app.coroutine;

/**
 * Coroutine caller frame interface.
 */
public interface CallerFrame {
    /**
     * Returns the next frame up the caller chain.
     */
    CallerFrame getCallerFrame();
}
