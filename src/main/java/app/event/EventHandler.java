package app.event;

/**
 * Marker for a handler of the app's events.
 */
public interface EventHandler {
}
