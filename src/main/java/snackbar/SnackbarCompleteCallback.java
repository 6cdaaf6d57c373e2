/*
 * Notified by the show animator listener when the show animation ends.
 */
package snackbar;

public interface SnackbarCompleteCallback {
    void showSnackbarComplete();
}
