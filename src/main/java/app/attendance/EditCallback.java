package app.attendance;

/**
 * Receives the clicks of the edit items of a custom attendance widget; EditItemActionHandler is
 * the one implementation, and callers call it directly.
 */
public interface EditCallback {
}
