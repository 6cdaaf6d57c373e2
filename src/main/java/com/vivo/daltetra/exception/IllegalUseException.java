/*
 * Follows the DalteTraInnerException pattern with a different prefix: it is unchecked and captures
 * no stack trace.
 */
package com.vivo.daltetra.exception;

import androidx.compose.material.ripple.n_2;

public class IllegalUseException extends RuntimeException {
    public IllegalUseException(String msg) {
        super(n_2.j("Illegal use for ", msg));
    }

    @Override // java.lang.Throwable
    public synchronized Throwable fillInStackTrace() {
        return null;
    }
}
