package pay;

/**
 * Marks a page that takes the result of a payment.
 */
public interface PayResultCallback {
}
