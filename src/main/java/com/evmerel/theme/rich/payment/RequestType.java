/*
 * Kinds of payment-related network requests the payment code can issue.
 */
package com.evmerel.theme.rich.payment;

/**
 * 网络访问接口类型
 */

public enum RequestType {
    CHECKBOUGHT,
    LOADORDER,
    GETAUTHORIZE,
    CHECKPAYMENT,
    VIVOPAY,
    POINTDEDUCT,
    EXPIRED,
    REBUY;
}
