package app.log;

/**
 * Watches the tables of a local database for changes. The callers here only pass it on, so it
 * declares nothing of its own.
 */
public interface InvalidationObserver {
}
