/*
 * Unchecked exception whose message joins a fixed prefix with msg; because fillInStackTrace
 * returns null, no stack trace is captured.
 */
package com.vivo.daltetra.exception;

import androidx.compose.material.ripple.n_2;

public class DalteTraInnerException extends RuntimeException {
    public DalteTraInnerException(String msg) {
        super(n_2.j("AI sdk inner exception: ", msg));
    }

    @Override // java.lang.Throwable
    public synchronized Throwable fillInStackTrace() {
        return null;
    }
}
