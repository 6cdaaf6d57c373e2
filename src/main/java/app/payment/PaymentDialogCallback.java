package app.payment;

/**
 * Told when a payment dialog is dismissed.
 */
public interface PaymentDialogCallback {
    void onDialogDismiss();
}
