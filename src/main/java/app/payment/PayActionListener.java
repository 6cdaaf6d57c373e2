/*
 * Callback pair for the user confirming or cancelling a step before payment.
 */
package app.payment;

public interface PayActionListener {

    void onPrePayClick();

    void onPreCancelClick();
}
