/*
 * Adds no methods of its own, so implementers provide exactly the PaymentCallback set.
 */
package app.payment;

public interface PayFlowCallback extends PaymentCallback {
}
