package app.ui.factory;

/**
 * A consumer that accepts a generic value.
 */
public interface ValueConsumer {
    /**
     * The value is an untyped Object, and implementations must check or cast it themselves.
     */
    void accept(Object value);
}
