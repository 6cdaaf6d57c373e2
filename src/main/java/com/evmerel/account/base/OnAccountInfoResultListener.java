package com.evmerel.account.base;

/**
 * Receives the account information asked for, as JSON text.
 */
public interface OnAccountInfoResultListener {
    void onAccountInfoResult(String result);
}
