package app.payment;

/**
 * The page that owns a payment manager of the payment service.
 */
public interface PaymentManager {
}
