package app.payment;

/**
 * Told when the user confirms the theme apply dialog.
 */
public interface ThemeApplyDialogCallback {
    void onConfirm(boolean isPurchased);
}
