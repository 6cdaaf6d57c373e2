package com.evmerel.theme.rich.payment.utils;

/**
 * Declares no methods, so implementing it only marks a type.
 */
public interface PaymentMarker {
}
