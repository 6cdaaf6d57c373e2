package com.evmerel.account.base;

/**
 * Receives the account information sent by the account service, as JSON text.
 */
public interface OnAccountInfoRemouteResultListener {
    void onAccountInfoResult(String result);
}
