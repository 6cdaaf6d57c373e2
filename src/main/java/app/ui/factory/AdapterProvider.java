package app.ui.factory;

import com.bumptech.glide.util.pool.StateVerifier;

/**
 * Provides a single StateVerifier.
 */
public interface AdapterProvider {
    /**
     * This is a single abstract method, so a lambda or method reference can implement the
     * interface.
     */
    StateVerifier getAdapter();
}
