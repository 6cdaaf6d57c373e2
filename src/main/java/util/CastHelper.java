package util;

/**
 * Hands back a listener registered for hover-response changes, as the caller's listener type.
 */
public final class CastHelper {
    private CastHelper() {
    }

    public static Object castListener(Object listener) {
        return listener;
    }
}
