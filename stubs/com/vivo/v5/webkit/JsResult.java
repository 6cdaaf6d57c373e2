package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.JsResult of the vendor SDK, which the build lacks.
public class JsResult {
    public void cancel() {}
    public void confirm() {}
}
