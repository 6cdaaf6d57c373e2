package com.evmerel.account.base;

/**
 * Receives the open token asked for, as JSON text.
 */
public interface OnOpentokenResultListener {
    void onOpentokenResult(String json);
}
