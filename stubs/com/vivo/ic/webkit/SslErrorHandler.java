package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.SslErrorHandler of the vendor SDK, which the build lacks.
public interface SslErrorHandler {
    void cancel();
    void proceed();
}
