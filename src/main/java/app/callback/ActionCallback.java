package app.callback;

/**
 * An action without arguments that returns its result (or null).
 */
public interface ActionCallback {
    Object invoke();
}
