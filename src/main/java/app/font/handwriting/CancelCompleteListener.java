/*
 * Callback that reports whether a cancel finished successfully, as one boolean.
 */
package app.font.handwriting;

public interface CancelCompleteListener {
    void onCancelComplete(boolean isSuccess);
}
