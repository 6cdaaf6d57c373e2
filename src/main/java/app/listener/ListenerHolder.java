/*
 * Holds a single ActivityTracker reference; it is volatile, so a write on one thread is seen by
 * reads on other threads.
 */
package app.listener;

public final class ListenerHolder {
    public volatile ActivityTracker listener;
}
