package app.payment;

/**
 * Told, once the remaining try-use times are known, whether to show the try-use dialog.
 */
public interface TryUseDialogCallback {
    void handleGoToTryUseDialog(boolean inTryUse, boolean endNow);
}
