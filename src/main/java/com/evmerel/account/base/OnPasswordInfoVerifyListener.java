package com.evmerel.account.base;

/**
 * Receives the result of a password check, as JSON text.
 */
public interface OnPasswordInfoVerifyListener {
    void onPasswordInfoVerifyResult(String result);
}
