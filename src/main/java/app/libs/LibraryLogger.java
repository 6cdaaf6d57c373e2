package app.libs;

/**
 * Receives the progress messages of a native library lookup.
 */
public interface LibraryLogger {
    void log(String message);
}
