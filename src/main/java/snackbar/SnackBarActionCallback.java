/*
 * Receives the snack bar's agree, delete, intent and content click events.
 */
package snackbar;

public interface SnackBarActionCallback {
    void doAgreeClick();

    void doDelIconClick();

    void doIntentClick();

    void doSnackBarContentClick();
}
