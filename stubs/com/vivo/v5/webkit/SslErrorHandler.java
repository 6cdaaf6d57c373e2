package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.SslErrorHandler of the vendor SDK, which the build lacks.
public class SslErrorHandler {
    public void cancel() {}
}
