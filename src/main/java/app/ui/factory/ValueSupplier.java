package app.ui.factory;

/**
 * A generic supplier that returns a value.
 */
public interface ValueSupplier {
    /**
     * The result is an untyped Object, so the caller decides which type to expect.
     */
    Object get();
}
