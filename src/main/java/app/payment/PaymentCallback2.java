package app.payment;

/**
 * The store product details a recharge dialog offers, as the product query hands them back.
 */
public interface PaymentCallback2 {
}
