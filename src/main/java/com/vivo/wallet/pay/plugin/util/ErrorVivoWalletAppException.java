/*
 * Checked exception that carries a caller-supplied message and nothing else.
 */
package com.vivo.wallet.pay.plugin.util;

public class ErrorVivoWalletAppException extends Exception {
    public ErrorVivoWalletAppException(String errorMsg) {
        super(errorMsg);
    }
}
