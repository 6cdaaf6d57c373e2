package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.SslErrorHandler of the vendor SDK, which the build lacks:
// answers a certificate error; with no core behind it, nothing is waiting for the answer.
public class SslErrorHandler {
    public void proceed() {}
    public void cancel() {}
}
