package app.ui.factory;

/**
 * Provides a single AiMaskHelper.
 */
public interface AdapterProvider {
    /**
     * This is a single abstract method, so a lambda or method reference can implement the
     * interface.
     */
    AiMaskHelper getAdapter();
}
