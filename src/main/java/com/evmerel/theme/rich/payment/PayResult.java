/*
 * Outcome codes of a payment flow, from success through several kinds of failure.
 */
package com.evmerel.theme.rich.payment;

/**
 * 支付结果枚举
 */

public enum PayResult {
    ERROR,
    SUCCESS,
    FAIL,
    FAIL_REBUY,
    SK_VERIFY_FAIL,
    TOOL_COUNTRY_VERIFY_FAI,
    PRICE_ERROR,
    NO_PERMISSION,
    OPENIDISWRONG,
    SUCCESS_NEED_HANDLE_RESULT
}
