/*
 * Callback that must report when a deletion finishes and may optionally report a failure.
 */
package app.delete;

public interface EditDeleteCallback {
    void deleteEnd();

    default void deleteFail() {
    }
}
