/*
 * Callback contract that reports either a finished library load or the throwable that made it
 * fail.
 */
package app.libs;

public interface LibraryLoadListener {
    void onError(Throwable throwable);

    void onLoaded();
}
