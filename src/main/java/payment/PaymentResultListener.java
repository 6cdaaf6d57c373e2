package payment;

/**
 * Marks a page that listens for payment results.
 */
public interface PaymentResultListener {
}
