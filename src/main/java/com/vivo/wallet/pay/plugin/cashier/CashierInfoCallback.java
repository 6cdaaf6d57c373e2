/*
 * Receives the response text produced by a cashier info request.
 */
package com.vivo.wallet.pay.plugin.cashier;

public interface CashierInfoCallback {
    void onResult(String result);
}
