/*
 * Callback with one no-argument method, so it carries no detail of what the account state became.
 */
package com.vivo.galvezo.listener;

public interface IAccountLoginCallback {
    void onAccountStateChange();
}
