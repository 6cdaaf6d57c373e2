package app.callback;

/**
 * Marker for a callback of the theme's own events.
 */
public interface ThemeEventCallback {
}
