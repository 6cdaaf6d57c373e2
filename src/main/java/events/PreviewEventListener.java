package events;

/**
 * Marks a preview page that listens for preview events.
 */
public interface PreviewEventListener {
}
